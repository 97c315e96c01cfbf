// Stand-in for Facebook's SDK (a sign-in service, not rebuilt here): a successful sign-in.
package com.facebook.login;

public class LoginResult {
}
