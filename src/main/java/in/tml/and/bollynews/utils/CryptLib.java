package in.tml.and.bollynews.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 of the encrypted requests and responses. The key is a 32-character text (its UTF-8 bytes
 * are the 256-bit key) and the IV a 16-character text that travels in the IVToken header. The
 * cipher text is Base64. GCM is used, so a wrong key or IV fails instead of giving garbage.
 */
public class CryptLib {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int TAG_BITS = 128;
    private static final String IV_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final Cipher cipher;

    public CryptLib() throws Exception {
        cipher = Cipher.getInstance(TRANSFORMATION);
    }

    public String encrypt(String plainText, String key, String iv) throws Exception {
        init(Cipher.ENCRYPT_MODE, key, iv);
        return Base64.getEncoder().encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
    }

    public String decrypt(String cipherText, String key, String iv) throws Exception {
        init(Cipher.DECRYPT_MODE, key, iv);
        return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.trim())), StandardCharsets.UTF_8);
    }

    private void init(int mode, String key, String iv) throws Exception {
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new GCMParameterSpec(TAG_BITS, iv.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The lower-case hex SHA-256 of the text, cut to length characters (at most 64).
     */
    public static String SHA256(String text, int length) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.substring(0, Math.min(length, hex.length()));
    }

    /**
     * Random letters and digits, safe to send as a header value.
     */
    public static String generateRandomIV(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder iv = new StringBuilder();
        for (int i = 0; i < length; i++) {
            iv.append(IV_CHARS.charAt(random.nextInt(IV_CHARS.length())));
        }
        return iv.toString();
    }
}
