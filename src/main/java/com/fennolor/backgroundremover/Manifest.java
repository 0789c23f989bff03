package com.fennolor.backgroundremover;

/**
 * Class representing the compile-time permissions.
 */
public final class Manifest
{

    /**
     * Holds the declared permission name as a constant for use in code.
     */
    public static final class permission
    {

        /**
         * Permission to receive remote C2DM messages.
         */
        public static final String C2D_MESSAGE = "com.fennolor.backgroundremover.permission.C2D_MESSAGE";
    }
}
