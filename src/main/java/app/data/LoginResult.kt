/*
 * Login outcome carrying one string: a notice, a failure message or a token.
 */
package app.data

sealed class LoginResult(val value: String) {
  class MessageNotice(message: String) : LoginResult(message)
  class MessageFailure(message: String) : LoginResult(message)
  class TokenSuccess(token: String) : LoginResult(token)
}
