/*
 * Callback contract driven by IntProgress: PreJob and PostJob on the UI thread, DoJob in the
 * background between them.
 */
package in.tml.and.bollynews.connection;

public interface JobInf {
	public void PreJob();

	public void DoJob();

	public void PostJob();
}
