// Stand-in for the app store's billing service, which can't be had here: no purchase is paid
// unless a test's own call (answerPaid) makes the store answer paid.
package store;

public class Store {
    private static boolean paid = false;

    // For tests only.
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    // Asks the store to buy the product; true when it was paid.
    public static boolean buy(String productId) {
        // Ignores the product id, unlike a real store.
        return paid;
    }
}
