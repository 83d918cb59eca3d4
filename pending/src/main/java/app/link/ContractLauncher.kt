/*
 * Private holder pairing an activity with a contract; it defines no behaviour.
 */
package app.link

private class ContractLauncher<I>(
        private val activity: F1.b_2,
        private val contract: f.b_2<I, *>,
) {
}
