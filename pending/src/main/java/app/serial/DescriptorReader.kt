package app.serial

class DescriptorReader(descriptor: l3.d_2) {
    var readAbsent: Boolean = false

    /**
     * The marker calls readIfAbsent, which sets readAbsent to true.
     */
    val marker: n3.e_2 = n3.e_2(descriptor, ::readIfAbsent)

    // Records that the marker reported an absent element.
    private fun readIfAbsent(descriptor: l3.d_2, index: Int): Boolean {
        readAbsent = true
        return readAbsent
    }
}
