/*
 * Mutable holder for a single nullable string value.
 */
package app.token

class Token(var value: String?)
