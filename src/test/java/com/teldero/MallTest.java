/*
 * Drives the points mall's screens through Robolectric and checks each outcome in three places:
 * the screen texts, the JSON that Backend.state() returns, and the user info the app stores.
 * Before every test, reset() clears both preference stores, the login flag, the cached GET answers
 * and the last toast text, so no test depends on another's order. The helpers chain together: open
 * builds a detail screen for an item id, next follows whatever intent a screen started, and login
 * walks the two login screens. confirm, toast and dialogMessage then read the dialog, toast or
 * alert the last action produced.
 */
package com.teldero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.micaihu.AppApplication;
import com.app.micaihu.R;
import com.teldero.backend.Backend;
import com.teldero.utils.DialogUtils;
import com.teldero.utils.UserInfoStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The points mall's detail screens, exchange, cash purchase, lucky draw and prize claim. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
	/**
	 * Started once per class; the per-test state is then restored by reset().
	 */
	@BeforeClass
	public static void start() {
		Backend.start();
	}

	@Before
	public void reset() throws Exception {
		// The gold arithmetic below assumes this: user 10001 starts each test with 300 gold, shown
		// as "300金币" in the draw test.
		Backend.reset();
		UserInfoStore.getSharePf().edit().clear().commit();
		AppApplication.getApp().getSharedPreferences("useInfo", 0).edit().clear().commit();
		// Every test begins logged out, and the login redirects that the tests follow rely on
		// this.
		AppApplication.getApp().setLogin(false);
		AppApplication.getApp().setUserInfo(null);
		Ui.forgetAnswers(); // a minute later: xUtils' 60 s cache of GET answers has run out
		forgetToasts();
	}

	/** As two seconds later: ToastUtils shows a text again that it has just shown. */
	static void forgetToasts() throws Exception {
		// The private static mLastStr is written by reflection. An empty value makes ToastUtils
		// treat the next text as new even if it repeats the previous toast.
		Field last = com.teldero.utils.ToastUtils.class.getDeclaredField("mLastStr");
		last.setAccessible(true);
		last.set(null, "");
		// Clears the recorded toasts, so toast() returns "" until a new one appears.
		ShadowToast.reset();
	}

	static <A extends Activity> A open(Class<A> type, String id) {
		// The id extra picks the item; the image URL is built from the same id, e.g. id "1" gives
		// ".../goods/1.png".
		Intent intent = new Intent(AppApplication.getApp(), type).putExtra("id", id).putExtra("image", "http://img.news-app.example/goods/" + id + ".png");
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static <A extends Activity> A next(Activity from, Class<A> type) throws Exception {
		// Waits for the started intent and fails at once if it targets another class. The new
		// activity is then built with that intent so its extras arrive.
		Intent intent = Ui.until(() -> shadowOf(from).getNextStartedActivity());
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void waitText(Activity a, int id, String text) throws Exception {
		// The comparison is on the whole text, so a partly loaded title keeps the wait going.
		Ui.until(() -> text.equals(text(a, id)));
	}

	static void address(Activity a, String name, String phone, String address) {
		((EditText) a.findViewById(R.id.et_name)).setText(name);
		((EditText) a.findViewById(R.id.et_phone)).setText(phone);
		((EditText) a.findViewById(R.id.et_address)).setText(address);
	}

	/** The screen sent a logged-out user to LoginActivity; he logs in with his account there. */
	static void login(Activity from, String user, String password) throws Exception {
		// A logged-out action has just opened LoginActivity; the account login (login_mier) leads
		// on to MierLoginActivity.
		LoginActivity login = next(from, LoginActivity.class);
		login.findViewById(R.id.login_mier).performClick();
		MierLoginActivity mier = next(login, MierLoginActivity.class);
		((EditText) mier.findViewById(R.id.editText_use)).setText(user);
		((EditText) mier.findViewById(R.id.editText_pass)).setText(password);
		mier.findViewById(R.id.textView_login).performClick();
		// isLogin turning true marks the login answer as handled, so later steps see the user's
		// data.
		Ui.until(() -> AppApplication.getApp().isLogin());
	}

	static void confirm() {
		// Clicks OK on the dialog DialogUtils.getDialog() returns; it is called only right after
		// an action that opens one.
		DialogUtils.getDialog().findViewById(R.id.tv_ok1).performClick();
	}

	static String toast() {
		// Returns "" rather than null when no toast exists, so the equals checks inside the waits
		// never meet a null.
		return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.text1)).getText().toString();
	}

	static String dialogMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// null while no alert exists or the latest one is dismissed, so a wait on its message
		// keeps polling.
		return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
	}

	static JSONArray orders() {
		return Backend.state().getJSONArray("orders");
	}

	/** A points item's detail, then its exchange: logged out it asks for login; an empty phone is refused; then the gold is taken and the address recorded. */
	@Test
	public void exchangesAPointsItem() throws Exception {
		MallDetailActivity detail = open(MallDetailActivity.class, "1");
		waitText(detail, R.id.tv_title, "米彩军事定制水杯");
		assertEquals("200金币", text(detail, R.id.tv_jifen));
		assertEquals("已有12人(剩余50件)", text(detail, R.id.tv_people));
		// Item 1's exchange button opens ExGoodsActivity; the first OK there, made logged out,
		// leads to login.
		detail.findViewById(R.id.tv_ex_ok).performClick();
		ExGoodsActivity ex = next(detail, ExGoodsActivity.class);
		assertEquals("200金币", text(ex, R.id.tv_need));
		ex.findViewById(R.id.tv_ok).performClick();
		login(ex, "laowang", "123456");

		// An empty phone must be refused by the screen before any request; the toast says so.
		address(ex, "王建国", "", "北京市海淀区1号");
		ex.findViewById(R.id.tv_ok).performClick();
		assertEquals("请填写正确的手机号码", toast());
		((EditText) ex.findViewById(R.id.et_phone)).setText("13800138000");
		ex.findViewById(R.id.tv_ok).performClick();
		assertTrue(((TextView) DialogUtils.getDialog().findViewById(R.id.tv_hint)).getText().toString().startsWith("本次兑换将消耗200金币"));
		confirm();
		Ui.until(() -> "兑换成功,我们会尽快为您发货".equals(dialogMessage()));
		// The gold is checked in the backend, the app's user object and the preferences: 300 - 200
		// = 100 in each.
		assertEquals(100, Backend.user("10001").getIntValue("gold"));
		assertEquals("100", AppApplication.getApp().getUserInfo().getGold());
		assertEquals("100", UserInfoStore.getSharePf().getString("gold", ""));
		// The order is the first and only one because reset() ran before the test.
		JSONObject order = orders().getJSONObject(0);
		assertEquals("1", order.getString("goods"));
		assertEquals("北京市海淀区1号", order.getString("address"));
	}

	/** A cash item (gold + cash), bought after login; the address is kept for the next time. */
	@Test
	public void buysACashItem() throws Exception {
		MallCashDetailActivity detail = open(MallCashDetailActivity.class, "3");
		waitText(detail, R.id.tv_title, "军用望远镜");
		assertEquals("100金币+59元", text(detail, R.id.tv_jifen));
		assertEquals("现金部分货到付款", text(detail, R.id.tv_notice1));
		detail.findViewById(R.id.tv_ex_ok).performClick();
		CashExGoodsActivity ex = next(detail, CashExGoodsActivity.class);
		assertTrue(text(ex, R.id.tv_hint).startsWith("本次兑换将消耗100金币并支付59元"));
		address(ex, "王建国", "13800138000", "北京市海淀区1号");
		// Tapping OK while logged out first shows the pay dialog; confirming it leads to login.
		ex.findViewById(R.id.tv_ok).performClick();
		assertEquals("需付款:货到付款", ((TextView) DialogUtils.getDialog().findViewById(R.id.tv_pay)).getText().toString());
		confirm();
		login(ex, "laowang", "123456");

		// The same form, still filled in, is sent again after login.
		ex.findViewById(R.id.tv_ok).performClick();
		confirm();
		Ui.until(() -> "兑换成功,我们会尽快为您发货".equals(dialogMessage()));
		// Item 3 costs 100 gold plus 59 cash, and only the gold is taken: 300 - 100 = 200.
		assertEquals(200, Backend.user("10001").getIntValue("gold"));
		assertEquals("200", AppApplication.getApp().getUserInfo().getGold());
		assertEquals("13800138000", orders().getJSONObject(0).getString("phone"));
		// A second purchase from the same detail screen finds the address filled in from the one
		// kept after the first.
		detail.findViewById(R.id.tv_ex_ok).performClick();
		CashExGoodsActivity again = next(detail, CashExGoodsActivity.class);
		assertEquals("北京市海淀区1号", ((EditText) again.findViewById(R.id.et_address)).getText().toString());
	}

	/** The lucky draw (GBK answers): the first draw wins, the claim without a kept address is refused, then the prize is claimed with the kept address, the winner then shows in the list; the next draw loses. */
	@Test
	public void drawsAndClaimsAPrize() throws Exception {
		MallPraiseActivity draw = open(MallPraiseActivity.class, "4");
		waitText(draw, R.id.tv_title, "歼-20合金模型");
		assertEquals("20金币/次", text(draw, R.id.tv_jifen));
		// Before any winner the award list holds one row.
		assertEquals(1, ((ListView) draw.findViewById(R.id.listView)).getAdapter().getCount());
		draw.findViewById(R.id.tv_ex_ok).performClick();
		login(draw, "laowang", "123456");

		// Reopened after login so the header shows the user's gold.
		draw = open(MallPraiseActivity.class, "4");
		waitText(draw, R.id.tv_title, "歼-20合金模型");
		assertEquals("300金币", text(draw, R.id.page_head_function));
		draw.findViewById(R.id.tv_ex_ok).performClick();
		// The button changing to "继续兑换" marks a won draw; the gold drops 300 - 20 = 280.
		waitText(draw, R.id.tv_ex_ok, "继续兑换");
		assertEquals("280金币", text(draw, R.id.page_head_function));
		// No address is kept yet, so confirming the claim is refused with the phone toast.
		confirm();
		Ui.until(() -> "请填写正确的手机号码".equals(toast()));
		// The kept address lives in the "useInfo" preferences under the ex_good_ keys; writing it
		// there lets the next claim use it.
		AppApplication.getApp().getSharedPreferences("useInfo", 0).edit().putString("ex_good_name", "王建国")
				.putString("ex_good_phone", "13800138000").putString("ex_good_address", "北京市海淀区1号").commit();
		draw.findViewById(R.id.tv_ex_ok).performClick();
		assertEquals("电话:13800138000", ((TextView) DialogUtils.getDialog().findViewById(R.id.tv_phone)).getText().toString());
		confirm();
		Ui.until(() -> "兑换成功,我们会尽快为您发货".equals(dialogMessage()));
		assertEquals("继续抽奖", text(draw, R.id.tv_ex_ok));
		assertEquals("北京市海淀区1号", orders().getJSONObject(0).getString("address"));

		Ui.forgetAnswers(); // a minute later: xUtils' 60 s cache of GET answers has run out
		MallPraiseActivity reopened = open(MallPraiseActivity.class, "4");
		// The fresh request now reports 2 prizes, and the winner appears as list row 1.
		waitText(reopened, R.id.tv_people, "已有0人(奖品2件)");
		assertEquals("中奖用户:军迷老王", ((ListView) reopened.findViewById(R.id.listView)).getAdapter().getItem(1));
		reopened.findViewById(R.id.tv_ex_ok).performClick();
		// A lost draw shows the dialog that holds tv_try_again.
		Ui.until(() -> DialogUtils.getDialog() != null && DialogUtils.getDialog().findViewById(R.id.tv_try_again) != null);
		assertEquals("继续抽奖", text(reopened, R.id.tv_ex_ok));
		// The second draw costs another 20: 280 - 20 = 260.
		assertEquals(260, Backend.user("10001").getIntValue("gold"));
	}

	/** A prize item's page shows the item and its award list; its button sends nothing while no claim is open. */
	@Test
	public void showsAPrizeItem() throws Exception {
		PraiseActivity prize = open(PraiseActivity.class, "4");
		waitText(prize, R.id.tv_title, "歼-20合金模型");
		assertEquals("每次抽奖消耗20金币", text(prize, R.id.tv_notice1));
		// A prize item's page lists 10 rows, while the draw page above listed 1.
		assertEquals(10, ((ListView) prize.findViewById(R.id.listView)).getAdapter().getCount());
		prize.findViewById(R.id.tv_ex_ok).performClick();
		// The tap only ends when the no-data layout hides; the order count then shows nothing was
		// sent.
		Ui.until(() -> prize.findViewById(R.id.layout_nodata).getVisibility() == android.view.View.GONE);
		assertEquals(0, orders().size());
	}

	/** Errors: the stand-in refuses what the gold can't pay, in UTF-8 (exchange) and in GBK (draw), and the screen says why; an unknown item's data is wrong. */
	@Test
	public void refusesWhatTheGoldCannotPay() throws Exception {
		MallDetailActivity detail = open(MallDetailActivity.class, "2");
		waitText(detail, R.id.tv_title, "迷彩T恤");
		detail.findViewById(R.id.tv_ex_ok).performClick();
		ExGoodsActivity ex = next(detail, ExGoodsActivity.class);
		ex.findViewById(R.id.tv_ok).performClick();
		login(ex, "zhanlang", "654321");
		address(ex, "赵铁", "13900139000", "南京市玄武区2号");
		ex.findViewById(R.id.tv_ok).performClick();
		confirm();
		// User 10002's gold doesn't cover item 2, so the backend refuses it with this toast.
		Ui.until(() -> "金币不足".equals(toast()));
		// The refusal leaves the gold at 80 and records no order.
		assertEquals(80, Backend.user("10002").getIntValue("gold"));
		assertEquals(0, orders().size());

		// The draw's refusal shows the same text as before, so the last toast must be forgotten
		// for it to show again.
		forgetToasts();
		MallPraiseActivity draw = open(MallPraiseActivity.class, "4");
		waitText(draw, R.id.tv_title, "歼-20合金模型");
		// The backend's gold is lowered to 10 after the page loaded, below the 20 per draw. The
		// page still shows 80, yet the draw is refused.
		Backend.user("10002").put("gold", 10);
		draw.findViewById(R.id.tv_ex_ok).performClick();
		Ui.until(() -> "金币不足".equals(toast()));
		assertEquals("80金币", text(draw, R.id.page_head_function));
		// The refused draw adds no name: goods entry 3's name_list stays at one entry.
		assertEquals(1, Backend.state().getJSONArray("goods").getJSONObject(3).getJSONArray("name_list").size());

		// Id 99 matches no item, so the screen shows the data error toast and leaves its title
		// empty.
		MallCashDetailActivity missing = open(MallCashDetailActivity.class, "99");
		Ui.until(() -> "数据错误".equals(toast()));
		assertEquals("", text(missing, R.id.tv_title));
	}
}
