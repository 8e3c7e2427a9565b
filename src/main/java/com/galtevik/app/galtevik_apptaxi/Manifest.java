/*
 * Defines the custom C2D_MESSAGE permission name as a constant.
 */
package com.galtevik.app.galtevik_apptaxi;

public final class Manifest
{
    public final static class permission
    {
        public static final String C2D_MESSAGE = "com.galtevik.app.galtevik_apptaxi.permission.C2D_MESSAGE";
    }
}
