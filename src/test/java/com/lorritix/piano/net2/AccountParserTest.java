package com.lorritix.piano.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorritix.piano.model.ContentInfo;
import com.lorritix.piano.model.TokenInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountParserTest {

	@Test
	public void qqWebAnswersEachGiveTheirPartAndAnErrorGivesNone() {
		TokenInfo token = AccountParser.parseTokenInfo("access_token=T1&expires_in=7776000&refresh_token=R1");
		assertEquals("T1", token.accessToken);
		assertEquals("R1", token.refreshToken);
		assertEquals("O1", AccountParser.parseTokenInfo("callback( {\"client_id\":\"100\",\"openid\":\"O1\"} );").openId);
		TokenInfo user = AccountParser.parseTokenInfo("{\"ret\":0,\"nickname\":\"琴友\",\"figureurl_qq_2\":\"http://q/2.png\"}");
		assertEquals("琴友", user.nickName);
		assertEquals("http://q/2.png", user.avatarUrl);
		assertNull(AccountParser.parseTokenInfo("callback( {\"error\":100019,\"error_description\":\"code error\"} );"));
		assertNull(AccountParser.parseTokenInfo("{\"ret\":-1,\"msg\":\"invalid openid\"}"));
		assertNull(AccountParser.parseTokenInfo("<html>busy</html>"));
	}

	@Test
	public void aRefusedLogInHasOnlyItsStateAndAGrantedOneItsAccount() {
		ContentInfo refused = AccountParser.parseLoginResult("{\"state\":\"2\",\"message\":\"账号或密码错误\",\"data\":\"\",\"remark\":\"\"}");
		assertEquals("2", refused.getName());
		assertEquals("账号或密码错误", refused.getDescription());
		assertEquals("", refused.getSize());
		ContentInfo granted = AccountParser.parseLoginResult("{\"state\":\"0\",\"message\":\"成功\",\"data\":{\"accountid\":\"9\","
				+ "\"accountName\":\"n\",\"token\":\"t9\",\"IsVerify\":\"1\",\"uavatar\":\"\",\"isFirstLogin\":\"1\",\"goldbean\":\"0\","
				+ "\"inviteCode\":\"V9\",\"permissions\":\"\"}}");
		assertEquals("9", granted.getTag());
		assertEquals("t9", granted.getSize());
		assertNull(AccountParser.parseLoginResult("{\"state\":\"0\",\"message\":\"成功\",\"data\":{\"accountid\":\"9\"}}"));
	}
}
