package com.belnelor.fusedpay.libsdk;

public final class R {

    public final static class color{
        public static final int transparent = 0x7F060062;

        private color() {
        }
    }

    public final static class layout{
        public static final int activity_common_pay = 0x7F0C001C;
        public static final int activity_union_pay = 0x7F0C001E;

        private layout() {
        }
    }

    public final static class string{
        public static final int bill99_app_name = 0x7F100020;

        private string() {
        }
    }

    public final static class style{
        public static final int UPPay = 0x7F110126;

        private style() {
        }
    }

    private R() {
    }
}
