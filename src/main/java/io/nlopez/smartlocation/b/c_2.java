/*
 * Supplies two implementations of the library's Logger interface. a_2 forwards each level (v, d,
 * i, w, e) to the matching android.util.Log call. It formats the message only when arguments are
 * given, and it uses a method name read from the current stack trace as the tag. The Throwable
 * overloads hand the exception to Log as well. b_2 implements the same interface with empty
 * bodies, so any call made through it produces no output.
 */
package io.nlopez.smartlocation.b;

import android.util.Log;

public final class c_2 {

    public static final class a_2 implements io.nlopez.smartlocation.utils.Logger {
        private a_2() {
        }

        /**
         * The byte argument is ignored; this public constructor only delegates to the private one.
         */
        public a_2(byte b) {
            this();
        }

        // Name of the method that called the logger, used as the log tag
        private static String a() {
            // Frame 0 is a() itself, frame 1 is the Logger method such as v(), frame 2 is that
            // method's caller, and frame 3 is the frame above that one; frame 3's method name
            // becomes the tag.
            return new Exception().getStackTrace()[3].getMethodName();
        }

    private static String formatMessage(String msg, Object... args) {
            // With no arguments the message is returned as written, so text like "100%" is not
            // parsed as a format string; with arguments, ("id=%d", 7) gives "id=7".
            return args.length != 0 ? String.format(msg, args) : msg;
        }

        @Override
        public final void v(String msg, Object... args) {
            Log.v(a(), formatMessage(msg, args));
        }

        @Override
        public final void v(Throwable e, String msg, Object... args) {
            // Passing e as the third argument makes Log print the throwable's stack trace after
            // the message.
            Log.v(a(), formatMessage(msg, args), e);
        }

        @Override
        public final void d(String msg, Object... args) {
            Log.d(a(), formatMessage(msg, args));
        }

        @Override
        public final void d(Throwable e, String msg, Object... args) {
            Log.d(a(), formatMessage(msg, args), e);
        }

        @Override
        public final void i(String msg, Object... args) {
            Log.i(a(), formatMessage(msg, args));
        }

        @Override
        public final void i(Throwable e, String msg, Object... args) {
            Log.i(a(), formatMessage(msg, args), e);
        }

        @Override
        public final void w(String msg, Object... args) {
            Log.w(a(), formatMessage(msg, args));
        }

        @Override
        public final void w(Throwable e, String msg, Object... args) {
            Log.w(a(), formatMessage(msg, args), e);
        }

        @Override
        public final void e(String msg, Object... args) {
            Log.e(a(), formatMessage(msg, args));
        }

        @Override
        public final void e(Throwable e, String msg, Object... args) {
            Log.e(a(), formatMessage(msg, args), e);
        }
    }

    public static final class b_2
            implements io.nlopez.smartlocation.utils.Logger {
        private b_2() {
        }

        public b_2(byte b) {
            this();
        }

        @Override
        public final void v(String msg, Object... args) {
            // do nothing
        }

        @Override
        public final void v(Throwable e, String msg, Object... args) {
            // do nothing
        }

        @Override
        public final void d(String msg, Object... args) {
            // do nothing
        }

        @Override
        public final void d(Throwable e, String msg, Object... args) {
            // do nothing
        }

        @Override
        public final void i(String msg, Object... args) {
            // do nothing
        }

        @Override
        public final void i(Throwable e, String msg, Object... args) {
            // do nothing
        }

        @Override
        public final void w(String msg, Object... args) {
            // do nothing
        }

        @Override
        public final void w(Throwable e, String msg, Object... args) {
            // do nothing
        }

        @Override
        public final void e(String msg, Object... args) {
            // do nothing
        }

        @Override
        public final void e(Throwable e, String msg, Object... args) {
            // do nothing
        }
    }
    }
