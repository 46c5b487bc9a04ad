/*
 * Drives the wallet screens under Robolectric against the local Backend. Each test logs in through
 * the phone login screen, opens the wallet and follows its buttons, then checks both what a screen
 * shows and the user record the Backend holds. A click only records the started intent, so the
 * next screen is built by the test from shadowOf(...).getNextStartedActivity. Backend.start runs
 * once for the class, and before each test Backend.reset runs and the user preferences are
 * cleared. Ui.until idles the main looper until an asynchronous answer lands, and toasts and
 * dialogs are read from Robolectric's latest-shown records.
 */
package com.teldero.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.PhoneLoginActivity;
import com.teldero.Ui;
import com.teldero.backend.Backend;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.UserInfoStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	/**
	 * The wallet of the current test; openWallet sets it and back and next use it, so openWallet
	 * must run before either.
	 */
	private ActivityController<WalletActivity> wallet;

	@BeforeClass
	public static void start() {
		Backend.start();
	}

	@Before
	public void setUp() {
		Backend.reset();
		// Clears the preferences UserInfoStore hands out, so values saved by an earlier test's
		// login are gone before this test logs in.
		UserInfoStore.getSharePf().edit().clear().commit();
	}

	@Test
	public void theWalletShowsTheBalanceFromTheServer() throws Exception {
		login("13800138000", "123456");
		// Set before openWallet so the wallet's balance request already gets 37.
		Backend.user("10001").put("wallet", 37);
		openWallet();
		// The screen formats the balance with two decimals, while the UserInfo checked below keeps
		// the raw value "37".
		assertEquals("37.00", text(wallet.get(), R.id.money));
		assertEquals("37", AppApplication.getApp().getUserInfo().getWalletMoney());
	}

	@Test
	public void aRedPacketCodeRaisesTheBalanceOnce() throws Exception {
		login("13800138000", "123456");
		openWallet();
		RedPageConvert convert = redeem("MC2016");
		// The convert screen finishes itself on a successful redemption, so this waits for the
		// Backend's answer.
		Ui.until(() -> convert.isFinishing());
		assertEquals("兑换成功,5元已存入钱包", toast());
		// The assertion below shows the wallet reads the balance again when it comes back to the
		// front: 5 added gives 30.00.
		back();
		assertEquals("30.00", text(wallet.get(), R.id.money));
		// A second redemption of the same code is refused: the screen stays open and the stored
		// balance stays at 30.
		RedPageConvert again = redeem("MC2016");
		Ui.until(() -> "红包码无效或已被使用".equals(toast()));
		assertFalse(again.isFinishing());
		assertEquals(30, Backend.user("10001").getIntValue("wallet"));
	}

	@Test
	public void aWithdrawalAboveTheBalanceIsRefusedAndOneWithinIsMade() throws Exception {
		login("13900139000", "654321");
		openWallet();
		BalanceGet get = next(BalanceGet.class, R.id.option_get);
		assertEquals("您已经绑定支付宝账号!", text(get, R.id.isBind));
		assertEquals("zhanlang@example.com", text(get, R.id.bala_userid));
		// 50 is above the 40 this account holds, so the refusal toast comes and the stored balance
		// is untouched.
		withdraw(get, "50");
		Ui.until(() -> "余额不足".equals(toast()));
		assertEquals(40, Backend.user("10002").getIntValue("wallet"));
		// 30 is within the balance; the screen then shows the 40 - 30 = 10 that is left.
		withdraw(get, "30");
		AlertDialog done = done();
		assertEquals("提现申请已提交,将在3个工作日内到账", shadowOf(done).getMessage().toString());
		assertEquals("可提现余额为10.00元", text(get, R.id.bala_countMoney));
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the button click posted, so isFinishing is read after the dialog's handler
		// has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(get.isFinishing());
		assertEquals(10, Backend.user("10002").getIntValue("wallet"));
	}

	@Test
	public void theWithdrawalAccountIsBound() throws Exception {
		login("13800138000", "123456");
		openWallet();
		ActivityController<BalanceGet> ctl = Robolectric.buildActivity(BalanceGet.class, click(wallet.get(), R.id.option_get)).setup();
		BalanceGet get = ctl.get();
		assertEquals("您还未绑定支付宝账号!", text(get, R.id.isBind));
		// Without a bound account the withdrawal is refused with a prompt toast, which is already
		// shown when toast() idles once.
		withdraw(get, "20");
		assertEquals("请输入提现支付宝账号", toast());
		// Leaves the withdrawal screen as a real switch to the bind screen would, so
		// restart().resume() below makes it read the binding again.
		ctl.pause().stop();
		NumberBound bound = Robolectric.buildActivity(NumberBound.class, click(get, R.id.bala_userid)).setup().get();
		assertEquals("绑定", text(bound, R.id.bound_button));
		((EditText) bound.findViewById(R.id.bound_userid)).setText("laowang@example.com");
		bound.findViewById(R.id.bound_button).performClick();
		// The bind button opens the DialogUtils dialog; clicking tv_cancel1 on it lets the bind go
		// through, as the finishing screen and toast show.
		DialogUtils.getDialog().findViewById(R.id.tv_cancel1).performClick();
		Ui.until(() -> bound.isFinishing());
		assertEquals("绑定成功", toast());
		assertEquals("laowang@example.com", Backend.user("10001").getString("account_binde"));
		ctl.restart().resume();
		assertEquals("您已经绑定支付宝账号!", text(get, R.id.isBind));
		assertEquals("laowang@example.com", text(get, R.id.bala_userid));
	}

	@Test
	public void aWithdrawalShowsInTheHistory() throws Exception {
		login("13900139000", "654321");
		openWallet();
		ConvertDetail empty = next(ConvertDetail.class, R.id.option_detail);
		assertEquals("兑换明细", text(empty, R.id.textView_apptitle));
		// The history loads asynchronously; an account with no records shows the empty notice.
		Ui.until(() -> "暂无兑换记录".equals(text(empty, R.id.notify_view_text)));
		withdraw(next(BalanceGet.class, R.id.option_get), "20");
		done();
		ConvertDetail history = next(ConvertDetail.class, R.id.option_detail);
		// A fresh detail screen is built after the withdrawal; its adapter appears once the
		// request answers, with the one record.
		Ui.until(() -> history.adapter != null && history.adapter.getCount() == 1);
		View row = history.adapter.getView(0, null, history.listView.getRefreshableView());
		assertEquals("提现到支付宝", text(row, R.id.title));
		assertEquals("+20.00", text(row, R.id.money));
	}

	@Test
	public void theRedPacketHelpIsListed() throws Exception {
		login("13800138000", "123456");
		openWallet();
		RedPageHelp help = next(RedPageHelp.class, R.id.page_head_function);
		assertEquals("帮助", text(help, R.id.textView_apptitle));
		// Waits until both help entries arrived; row 1 is the second entry.
		Ui.until(() -> help.adapter != null && help.adapter.getCount() == 2);
		View row = help.adapter.getView(1, null, help.listView.getRefreshableView());
		assertEquals("多少钱可以提现？", text(row, R.id.title));
		assertEquals("钱包余额满20元即可提现到绑定的支付宝账号。", text(row, R.id.answer));
	}

	/** Logs in on the phone login screen. */
	private void login(String phone, String password) throws Exception {
		PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_phonenum)).setText(phone);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.tv_login).performClick();
		// Login succeeds only after the Backend answers, so this waits on the app's login flag.
		Ui.until(() -> AppApplication.getApp().isLogin());
	}

	/** Opens the wallet by intent and waits for its balance request. */
	private void openWallet() throws Exception {
		wallet = Robolectric.buildActivity(WalletActivity.class, new Intent(AppApplication.getApp(), WalletActivity.class)).setup();
		// Ui.until treats false like null, so this waits until the wallet's walletInfo flag turns
		// true.
		Ui.until(() -> wallet.get().walletInfo);
	}

	/** The wallet comes back to the front. */
	private void back() {
		// Runs the full lifecycle from pause to resume, as when a screen above the wallet closes.
		wallet.pause().stop().restart().resume();
	}

	private <A extends Activity> A next(Class<A> type, int id) {
		Intent intent = click(wallet.get(), id);
		// Fails at once when the button starts another screen than expected, instead of building
		// the wrong activity.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private RedPageConvert redeem(String code) {
		// Returns without waiting; callers wait on isFinishing or on a toast.
		RedPageConvert convert = next(RedPageConvert.class, R.id.option_convert);
		((EditText) convert.findViewById(R.id.command_edit)).setText(code);
		convert.findViewById(R.id.convert_extview).performClick();
		return convert;
	}

	private static void withdraw(BalanceGet get, String amount) {
		((EditText) get.findViewById(R.id.bala_sum)).setText(amount);
		get.findViewById(R.id.bala_button).performClick();
	}

	/** The dialog that tells the withdrawal was made. */
	private static AlertDialog done() throws Exception {
		return Ui.until(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// ProgressDialog is itself an AlertDialog, so it is skipped so that a loading spinner
			// is not taken for the result dialog.
			return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() ? (AlertDialog) d : null;
		});
	}

	private static Intent click(Activity from, int id) {
		from.findViewById(id).performClick();
		// Takes and consumes the intent the click started; null if the click started none.
		return shadowOf(from).getNextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String toast() {
		// Idles first so a toast posted by a finished request is shown before the latest one is
		// read; null when no toast was shown.
		shadowOf(Looper.getMainLooper()).idle();
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(android.R.id.text1)).getText().toString();
	}
}
