package com.bravovel.nesw.model

/**
 * The backend's answer to a sign-in. ex is null on success, else an error code.
 */
class LoginResponse {
    var ex: String? = null
    /**
     * The defaults keep userId and balance non-null when the backend leaves these fields out.
     */
    var userId: String = ""
    var balance: String = "0"
    var alterKey: String? = null
}
