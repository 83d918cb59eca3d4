package Q2

// The function types as R8 named them in the compiled-form Kotlin files.
typealias a_2 = () -> Any?
typealias c_2 = (Any?) -> Any?
typealias f_2 = (Any?, Any?, Any?) -> Any?
