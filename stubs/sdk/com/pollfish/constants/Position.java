// Stand-in for the Pollfish SDK's indicator Position.
package com.pollfish.constants;

public enum Position {
    BOTTOM_RIGHT
}
