package io.nlopez.smartlocation.b;

import android.util.Log;

public final class c_2 {

    /**
     * Writes each level to android.util.Log, tagged with a method name taken from the stack.
     */
    public static final class a_2 implements io.nlopez.smartlocation.b.b_2 {
        private a_2() {
        }

        public a_2(byte b) {
            this();
        }

        // Name of the method that called the logger, used as the log tag
        private static String a() {
            // Index 3 counts from this frame: 0 is this method and 1 is the logging method. Any
            // extra call layer changes which name becomes the tag.
            return new Exception().getStackTrace()[3].getMethodName();
        }

    /**
     * Formats only when args are given, so a message holding "%" with no args is logged as
     * written.
     */
    private static String e(String msg, Object... args) {
            return args.length != 0 ? String.format(msg, args) : msg;
        }

        /**
         * Levels map as follows: a is debug, b is info, c is warn and d is error.
         */
        @Override
        public final void a(String msg, Object... args) {
            Log.d(a(), e(msg, args));
        }

        @Override
        public final void b(String msg, Object... args) {
            Log.i(a(), e(msg, args));
        }

        @Override
        public final void c(String msg, Object... args) {
            Log.w(a(), e(msg, args));
        }

        @Override
        public final void d(String msg, Object... args) {
            Log.e(a(), e(msg, args));
        }

        @Override
        public final void a(Throwable e, String msg, Object... args) {
            Log.e(a(), e(msg, args), e);
        }
    }

    /**
     * Discards every message, and its arguments are never formatted.
     */
    public static final class b_2
            implements io.nlopez.smartlocation.b.b_2 {
        private b_2() {
        }

        public b_2(byte b) {
            this();
        }

        @Override
        public final void a(String msg, Object... args) {
            // do nothing
        }

        @Override
        public final void b(String msg, Object... args) {
            // do nothing
        }

        @Override
        public final void c(String msg, Object... args) {
            // do nothing
        }

        @Override
        public final void d(String msg, Object... args) {
            // do nothing
        }

        @Override
        public final void a(Throwable e, String msg, Object... args) {
            // do nothing
        }
    }
    }
