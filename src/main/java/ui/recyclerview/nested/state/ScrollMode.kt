package ui.recyclerview.nested.state

/**
 * Who scrolls in a nested list: DEF, the parent list itself.
 */
enum class ScrollMode {
    DEF
}
