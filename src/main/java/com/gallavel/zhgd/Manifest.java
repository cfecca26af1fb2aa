/*
 * Holds the package-scoped JPUSH_MESSAGE permission name as a string constant.
 */
package com.gallavel.zhgd;

public final class Manifest {

    public final static class permission {
        public final static String JPUSH_MESSAGE = "com.gallavel.zhgd.permission.JPUSH_MESSAGE";
    }
}
