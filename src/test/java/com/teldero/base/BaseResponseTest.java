/*
 * Checks BaseResponse.parseJsonObject on three inputs: a success answer with error "0", an error
 * code with no message, and text that is not JSON. A plain Application is used so the app's own
 * startup does not run.
 */
package com.teldero.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseResponseTest {

	@Test
	public void readsErrorAndMessageOfAnAnswer() {
		BaseResponse ok = BaseResponse.parseJsonObject("{\"error\":\"0\",\"message\":\"成功\",\"data\":\"x\"}");
		assertTrue(ok.noError());
		assertEquals("成功", ok.getMessage());
		assertEquals("x", ok.getData());

		BaseResponse failed = BaseResponse.parseJsonObject("{\"error\":\"2\"}");
		assertFalse(failed.noError());
		// With no message in the answer, a default message is filled in.
		assertEquals("数据错误", failed.getMessage());

		BaseResponse broken = BaseResponse.parseJsonObject("not json");
		assertFalse(broken.noError());
		// Unparsable text counts as an error with its own default message.
		assertEquals("数据错误,请稍后再试", broken.getMessage());
	}
}
