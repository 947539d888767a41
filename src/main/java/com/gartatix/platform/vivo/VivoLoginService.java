/*
 * Maps VivoServices sign-in onto ILoginService: login signs in, silentLogin and getCurrentUser
 * read the kept session, and logout signs out. Every account becomes a LoginResult through
 * toResult, and each callback is called directly, once, before the method returns.
 */
package com.gartatix.platform.vivo;

import android.app.Activity;

import com.gartatix.platform.api.ILoginService;
import com.gartatix.platform.api.PlatformCallback;
import com.gartatix.platform.api.PlatformException;
import com.gartatix.platform.api.model.LoginResult;
import com.vivo.standin.VivoServices;

/**
 * vivo 账号登录
 */
class VivoLoginService implements ILoginService {

    @Override
    public void login(Activity activity, PlatformCallback<LoginResult> callback) {
        VivoServices.Account account = VivoServices.signIn();
        // A null account is reported as LOGIN_FAILED, so onSuccess never receives a null result.
        if (account == null) {
            callback.onFailure(new PlatformException(PlatformException.LOGIN_FAILED, "Login failed"));
        } else {
            callback.onSuccess(toResult(account));
        }
    }

    /**
     * Shows nothing: succeeds only while a signed-in session is kept.
     */
    @Override
    public void silentLogin(PlatformCallback<LoginResult> callback) {
        // Reuses getCurrentUser so the silent path and the getter always agree on the session.
        LoginResult user = getCurrentUser();
        if (user == null) {
            callback.onFailure(new PlatformException(PlatformException.NOT_LOGGED_IN, "No saved session"));
        } else {
            callback.onSuccess(user);
        }
    }

    @Override
    public void logout(PlatformCallback<Void> callback) {
        VivoServices.signOut();
        // Void has no value, so success is signalled with null right after signOut returns.
        callback.onSuccess(null);
    }

    @Override
    public LoginResult getCurrentUser() {
        VivoServices.Account account = VivoServices.session();
        return account == null ? null : toResult(account);
    }

    @Override
    public boolean isLoggedIn() {
        return VivoServices.session() != null;
    }

    private static LoginResult toResult(VivoServices.Account account) {
        return new LoginResult(account.openId, account.name, account.token);
    }
}
