/*
 * Robolectric tests of the account screens, driven through AppTestCase helpers that open screens,
 * type into fields, click views and read toasts and dialog texts. Each flow is checked twice: by
 * what the screen shows, and then by calling the API directly (signsIn) to see what the server now
 * accepts. SMS codes come from StubServer.lastCode, so tests can type the real code or, through
 * wrong, a different one. Most tests begin with signedIn(), and later assertions expect that
 * user's password to be secret1.
 */
package com.obdalia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.example.baseproject.model.LoginManager;
import com.obdalia.activity.ChangePhoneActivity;
import com.obdalia.activity.ForgetActivity;
import com.obdalia.activity.LoadingActivity;
import com.obdalia.activity.LoginActivity;
import com.obdalia.activity.MainActivity;
import com.obdalia.activity.ModifyPasswordActivity;
import com.obdalia.activity.RegisterActivity;
import com.obdalia.activity.SetUpActivity;
import com.obdalia.host.AppHost;
import com.obdalia.model.UserInfo;
import com.obdalia.server.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up, sign-in, the forgotten password, and changing the phone and the password. */
public class AccountTest extends AppTestCase {
    /**
     * The label the code button shows right after a code is sent; the register, reset and
     * phone-change tests all expect it.
     */
    private static final String COUNTDOWN = "59S 后重新发送";

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the screen that the app started last, after checking which one it is. */
    static <T extends Activity> T next(Class<T> type) {
        // Intents without a component are skipped, so the class check below always compares an
        // explicit screen intent.
        Intent intent = started();
        while (intent.getComponent() == null) {
            intent = started(); // skips permission requests
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The captured intent is passed to open, so the next screen is started with it rather than
        // with a blank one.
        return open(type, intent);
    }

    private static boolean signsIn(String phone, String password) {
        // Goes straight to the API, not through the sign-in screen, so the result reflects only
        // what the server accepts for this phone and password.
        return call(api -> api.login(phone, password)).ok();
    }

    /** A signed-in user's screen opened from the settings screen. */
    private static <T extends Activity> T fromSettings(int entry, Class<T> type) {
        // Clicking the settings entry and then calling next also checks that the entry leads to
        // the expected screen.
        click(open(SetUpActivity.class), entry);
        return next(type);
    }

    /** Another code than the one the server sent. */
    private static String wrong(String code) {
        // Any code other than the real one works: for a sent code of 111111 it returns 222222, and
        // for any other code it returns 111111.
        return code.equals("111111") ? "222222" : "111111";
    }

    @Test
    public void signUpSendsACodeRegistersAndGoesBackToSignIn() {
        ((CDApplication) app()).init();
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_register_login);
        RegisterActivity screen = next(RegisterActivity.class);
        String phone = newPhone();
        type(screen, R.id.ed_phone_register, phone);
        click(screen, R.id.tv_get_validation_code_register);
        assertEquals(COUNTDOWN, text(screen, R.id.tv_get_validation_code_register));
        // Types the code the stub actually sent to this phone, so only the screen's own logic can
        // make registration fail.
        type(screen, R.id.ed_validation_code_register, StubServer.lastCode(phone));
        type(screen, R.id.ed_password_register, "pass123");
        type(screen, R.id.ed_password2_register, "pass123");
        click(screen, R.id.tv_finish_register);
        assertEquals("注册成功", toast());
        // A successful sign-up starts a sign-in screen and finishes the registration screen.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Hands the registration screen's result code back to the first sign-in screen, which is
        // then expected to finish as well.
        shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), shadowOf(screen).getResultCode(), null);
        assertTrue(login.isFinishing());
        // The new user is expected both in the LoginManager storage and in memory on
        // CDApplication.
        assertEquals(phone, ((UserInfo) LoginManager.readObject(app())).getPhone());
        assertEquals(phone, CDApplication.getUserInfo().getPhone());
        assertTrue(signsIn(phone, "pass123"));
        // Binding another install's id should push to this one: the first push the stub records
        // has CDApplication.cid as its first field.
        call(api -> api.bindingCid("another-install"));
        assertEquals(CDApplication.cid, StubServer.pushes().get(0)[0]);
    }

    @Test
    public void signUpNamesWhatIsMissingOrWrong() {
        // A phone that is already registered, used only at the end to test the send-code refusal.
        String taken = signedIn().getPhone();
        RegisterActivity screen = open(RegisterActivity.class);
        // Each click reports only the first failed check, in a fixed order: empty phone, bad phone
        // format, empty code, empty password, unequal passwords. All of these appear as dialogs.
        click(screen, R.id.tv_finish_register);
        assertEquals("手机号不能为空", dialogText());
        type(screen, R.id.ed_phone_register, "12345");
        click(screen, R.id.tv_finish_register);
        assertEquals("请输入正确的手机号", dialogText());
        String phone = newPhone();
        type(screen, R.id.ed_phone_register, phone);
        click(screen, R.id.tv_finish_register);
        assertEquals("验证码不能为空", dialogText());
        click(screen, R.id.tv_get_validation_code_register);
        // A wrong code passes every local check, so the rejection at 981 comes from the server, as
        // a toast.
        type(screen, R.id.ed_validation_code_register, wrong(StubServer.lastCode(phone)));
        click(screen, R.id.tv_finish_register);
        assertEquals("密码不能为空", dialogText());
        type(screen, R.id.ed_password_register, "pass123");
        type(screen, R.id.ed_password2_register, "pass124");
        click(screen, R.id.tv_finish_register);
        assertEquals("两次密码不一致", dialogText());
        type(screen, R.id.ed_password2_register, "pass123");
        click(screen, R.id.tv_finish_register);
        assertEquals("验证码错误", toast());
        // The refused registration must not have created the account.
        assertFalse(signsIn(phone, "pass123"));
        // A fresh screen, so the fields filled in above do not carry over.
        screen = open(RegisterActivity.class);
        type(screen, R.id.ed_phone_register, taken);
        click(screen, R.id.tv_get_validation_code_register);
        // A taken phone is refused as soon as a code is requested, before any other field is
        // looked at.
        assertEquals("该手机号已注册", toast());
    }

    @Test
    public void signInOpensTheMainScreenAndTheNextStartGoesStraightThere() throws Exception {
        UserInfo user = signedIn();
        // Clearing both the in-memory user and the stored login makes the loading screen fall
        // through to sign-in.
        CDApplication.setUserInfo(null);
        LoginManager.clear(app());
        Activity login = AppHost.launch(new Intent(app(), LoadingActivity.class), LoadingActivity.class);
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.ed_phone_login, user.getPhone());
        type(login, R.id.ed_password_login, "secret1");
        click(login, R.id.tv_login_login);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(user.getId(), CDApplication.getUserInfo().getId());
        call(api -> api.bindingCid("another-install"));
        assertEquals(CDApplication.cid, StubServer.pushes().get(0)[0]);
        // This time only memory is cleared; the stored login from the sign-in above should send
        // the loading screen straight to the main screen and restore the user.
        CDApplication.setUserInfo(null);
        assertEquals(MainActivity.class, AppHost.launch(new Intent(app(), LoadingActivity.class), LoadingActivity.class).getClass());
        assertEquals(user.getPhone(), CDApplication.getUserInfo().getPhone());
    }

    @Test
    public void signInRemembersThePasswordOnlyWhenAskedAndShowsIt() {
        String phone = signedIn().getPhone();
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.ed_phone_login, phone);
        type(login, R.id.ed_password_login, "secret1");
        click(login, R.id.tv_login_login);
        // With the save box left as it is, reopening the screen shows both the phone and the
        // password.
        login = open(LoginActivity.class);
        assertEquals(phone, text(login, R.id.ed_phone_login));
        assertEquals("secret1", text(login, R.id.ed_password_login));
        EditText password = login.findViewById(R.id.ed_password_login);
        // Each click toggles between a visible and a hidden password input type.
        click(login, R.id.img_show_password_login);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        click(login, R.id.img_show_password_login);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        // Unticking the save box, then signing in, must blank the field on the next open and store
        // an empty userPassword.
        click(login, R.id.cb_savepassword_login);
        click(login, R.id.tv_login_login);
        assertEquals("", text(open(LoginActivity.class), R.id.ed_password_login));
        assertEquals("", app().getSharedPreferences("user", Context.MODE_PRIVATE).getString("userPassword", ""));
    }

    @Test
    public void signInNamesWhatIsMissingOrWrong() {
        String phone = signedIn().getPhone();
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_login_login);
        assertEquals("手机号不能为空", dialogText());
        // Seven digits fail the phone format check.
        type(login, R.id.ed_phone_login, "1234567");
        click(login, R.id.tv_login_login);
        assertEquals("请输入正确的手机号", dialogText());
        type(login, R.id.ed_phone_login, phone);
        click(login, R.id.tv_login_login);
        assertEquals("密码不能为空", dialogText());
        type(login, R.id.ed_password_login, "secret2");
        click(login, R.id.tv_login_login);
        // A wrong password gets past the local checks and is refused by the server, so it shows as
        // a toast.
        assertEquals("密码错误", toast());
        // The password field still holds secret2; only the phone changes, to one nobody has
        // registered.
        type(login, R.id.ed_phone_login, newPhone());
        click(login, R.id.tv_login_login);
        assertEquals("该手机号未注册", toast());
        // After these failures the screen stays open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() {
        String phone = signedIn().getPhone();
        click(open(LoginActivity.class), R.id.tv_forget_password_login);
        ForgetActivity screen = next(ForgetActivity.class);
        type(screen, R.id.ed_phone_register, phone);
        click(screen, R.id.tv_get_validation_code_register);
        assertEquals(COUNTDOWN, text(screen, R.id.tv_get_validation_code_register));
        type(screen, R.id.ed_validation_code_register, StubServer.lastCode(phone));
        type(screen, R.id.ed_password_register, "fresh99");
        type(screen, R.id.ed_password2_register, "fresh99");
        click(screen, R.id.tv_finish_register);
        assertEquals("密码修改成功", toast());
        assertTrue(screen.isFinishing());
        assertTrue(signsIn(phone, "fresh99"));
        // After the reset the old password must no longer work.
        assertFalse(signsIn(phone, "secret1"));
    }

    @Test
    public void aResetNeedsARegisteredPhoneAndTheRightCode() {
        String phone = signedIn().getPhone();
        ForgetActivity screen = open(ForgetActivity.class);
        click(screen, R.id.tv_get_validation_code_register);
        assertEquals("手机号不能为空", dialogText());
        type(screen, R.id.ed_phone_register, newPhone());
        click(screen, R.id.tv_get_validation_code_register);
        assertEquals("该手机号未注册", toast());
        // A refused request leaves the button on its send label, without a countdown.
        assertEquals("发送验证码", text(screen, R.id.tv_get_validation_code_register));
        type(screen, R.id.ed_phone_register, phone);
        click(screen, R.id.tv_get_validation_code_register);
        type(screen, R.id.ed_validation_code_register, wrong(StubServer.lastCode(phone)));
        type(screen, R.id.ed_password_register, "fresh99");
        // Unequal passwords are caught locally, before the wrong code reaches the server.
        type(screen, R.id.ed_password2_register, "fresh98");
        click(screen, R.id.tv_finish_register);
        assertEquals("两次密码不一致", dialogText());
        type(screen, R.id.ed_password2_register, "fresh99");
        click(screen, R.id.tv_finish_register);
        assertEquals("验证码错误", toast());
        assertFalse(screen.isFinishing());
        // The refused reset leaves the old password working.
        assertTrue(signsIn(phone, "secret1"));
    }

    @Test
    public void thePhoneIsChangedWithACodeSentToTheNewOne() {
        String old = signedIn().getPhone();
        ChangePhoneActivity screen = fromSettings(R.id.tv_Change_the_phone_number, ChangePhoneActivity.class);
        String phone = newPhone();
        type(screen, R.id.et_old_phone, old);
        type(screen, R.id.et_new_phone, phone);
        click(screen, R.id.tv_validation_code_update_phone);
        assertEquals(COUNTDOWN, text(screen, R.id.tv_validation_code_update_phone));
        // The code is read from the new phone, where the change sends it.
        type(screen, R.id.et_code, StubServer.lastCode(phone));
        click(screen, R.id.tv_update_phone_submit);
        assertEquals("手机号修改成功", toast());
        assertTrue(screen.isFinishing());
        assertTrue(signsIn(phone, "secret1"));
        // After the change only the new phone signs in, still with the same password.
        assertFalse(signsIn(old, "secret1"));
    }

    @Test
    public void aPhoneChangeNeedsTheOldPhoneAFreeNewOneAndACode() {
        String old = signedIn().getPhone();
        ChangePhoneActivity screen = open(ChangePhoneActivity.class);
        click(screen, R.id.tv_update_phone_submit);
        // The empty form is stopped at the phone check first.
        assertEquals("请输入手机号", dialogText());
        String phone = newPhone();
        type(screen, R.id.et_old_phone, old);
        // A new phone equal to the old one is already registered, so sending a code is refused.
        type(screen, R.id.et_new_phone, old);
        click(screen, R.id.tv_validation_code_update_phone);
        assertEquals("该手机号已注册", toast());
        type(screen, R.id.et_new_phone, phone);
        click(screen, R.id.tv_update_phone_submit);
        assertEquals("请输入验证码", dialogText());
        click(screen, R.id.tv_validation_code_update_phone);
        type(screen, R.id.et_code, StubServer.lastCode(phone));
        // With a valid code for the new phone, only the old phone is now wrong; it is replaced
        // with an unregistered number so the server refuses.
        type(screen, R.id.et_old_phone, newPhone());
        click(screen, R.id.tv_update_phone_submit);
        assertEquals("原手机号不正确", toast());
        assertTrue(signsIn(old, "secret1"));
    }

    @Test
    public void thePasswordIsChangedWhenTheOldOneIsRight() {
        String phone = signedIn().getPhone();
        ModifyPasswordActivity screen = fromSettings(R.id.tv_Modify_the_password, ModifyPasswordActivity.class);
        type(screen, R.id.et_old_password, "secret1");
        type(screen, R.id.et_new_password, "newpw77");
        type(screen, R.id.et_ok_new_password, "newpw77");
        click(screen, R.id.tv_password_submit);
        assertEquals("密码修改成功", toast());
        assertTrue(screen.isFinishing());
        assertTrue(signsIn(phone, "newpw77"));
        assertFalse(signsIn(phone, "secret1"));
    }

    @Test
    public void aPasswordChangeRefusesAWrongOldPasswordAndUnequalEntries() {
        String phone = signedIn().getPhone();
        ModifyPasswordActivity screen = open(ModifyPasswordActivity.class);
        // The show box is expected to switch at least the old password field to visible text.
        click(screen, R.id.cb_show_password);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) screen.findViewById(R.id.et_old_password)).getInputType());
        click(screen, R.id.tv_password_submit);
        assertEquals("密码不能为空", dialogText());
        type(screen, R.id.et_old_password, "secret9");
        type(screen, R.id.et_new_password, "newpw77");
        type(screen, R.id.et_ok_new_password, "newpw78");
        click(screen, R.id.tv_password_submit);
        // Unequal new passwords are caught locally, before the wrong old password is checked.
        assertEquals("两次输入的密码不一致", dialogText());
        type(screen, R.id.et_ok_new_password, "newpw77");
        click(screen, R.id.tv_password_submit);
        // Only once the entries match does the server see the request and refuse the wrong old
        // password.
        assertEquals("原密码错误", toast());
        assertFalse(screen.isFinishing());
        assertTrue(signsIn(phone, "secret1"));
    }
}
