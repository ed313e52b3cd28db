/*
 * The two states of the user's session: logged in or out.
 */
package app.base.common.user.state

enum class LoginState {
    LOGIN, LOGOUT
}
