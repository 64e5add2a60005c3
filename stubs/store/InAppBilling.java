package store;

/**
 * Stand-in for the app store's in-app billing, which is not rebuilt here. Every purchase is
 * answered unpaid; only a test's own call to setPaid changes that.
 */
public final class InAppBilling {

    private static boolean paid;

    private InAppBilling() {
    }

    public static void setPaid(boolean paid) {
        InAppBilling.paid = paid;
    }

    /** True when the store reports the product as paid for. */
    public static boolean purchase(String productId) {
        return paid;
    }
}
