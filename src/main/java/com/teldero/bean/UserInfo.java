/*
 * Serializable user profile bean holding account, rank, score, sign-in, wallet and contact values,
 * mostly as strings set and read through accessors. Several getters replace a null or empty value
 * with a default ("0", an empty list, a new MyTask) and store it back in the field, so reading can
 * change the object. The military rank is looked up from level in Constants.militaryRanks when no
 * rank is set. The masked phone is built from phone and cached in jiamiphone, and it is rebuilt
 * when its last two characters no longer match phone. setNickname stars out part of a nickname
 * that StringUtils.isPhone accepts before storing it.
 */
package com.teldero.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.teldero.config.Constants;
import com.teldero.utils.StringUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Serializable {
	/**
	 * Starts as "1" until setError replaces it; getError returns it with no default substitution.
	 */
	private String error = "1";
	private String id;
	private String militaryRank;// 军衔
	private String militaryExploit;// 军功
	private String integral;// 积分
	private String userImg;// 头像
	private String fans;// 粉丝数量
	private String userName;// 用户名
	private String nickname;// 昵称
	private String message;// 提示信息
	private String password;
	private String original;// 原创数量
	private String glamour;
	
	private boolean isFlush;
	public boolean isFlush() {
		return isFlush;
	}
	public void setFlush(boolean isFlush) {
		this.isFlush = isFlush;
	}
	public String getFans() {
		return fans;
	}

	public void setFans(String fans) {
		this.fans = fans;
	}

	private String openId;
	private String phone;
	/**
	 * Cache for getJiamiPhone; setPhone does not clear it, so the getter itself detects a stale
	 * value.
	 */
	private String jiamiphone;
	
	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getPhone() {
		
		return phone;
	}
	// 保留前三位和后两位，中间用*代替
	public String getJiamiPhone(){
		// A null or empty phone returns "" and leaves the cache as it is.
		if(TextUtils.isEmpty(phone)){
			return "";
		}
		if(TextUtils.isEmpty(jiamiphone)){
			// Below six characters the phone is kept whole; from six up, the first three and last
			// two stay and each middle character becomes *, e.g. "13812345678" gives "138" + six
			// stars + "78" = "138******78".
			if(phone.length()<6){
				jiamiphone=phone;
			}else{
				
				String start = phone.substring(0, 3);
				String endNoCode = phone.substring(phone.length()-2 );
				String nocode=phone.substring(3, phone.length()-2);
				String newnocode="";
				for(int i=0;i<nocode.length();i++){
					newnocode=newnocode+"*";
				}
				jiamiphone=start+newnocode+endNoCode;
			}
		}else{
			 // Staleness is judged only by the last two characters, so a new phone ending in the
			 // same two as the old one returns the old masked value.
			 String lastphone="";
			 String lastjias="";
			 // substring throws for a one-character string; then both parts stay "" and compare
			 // equal, so the cached value is returned.
			 try{
				 lastphone=phone.substring(phone.length()-2,phone.length());
				 lastjias=jiamiphone.substring(jiamiphone.length()-2,jiamiphone.length());
			 }catch(Exception e){
			 e.printStackTrace();	 
			 }
			if(TextUtils.equals(lastphone, lastjias)){
				return jiamiphone;
			}else{				
				// On a mismatch the mask is rebuilt with the same rule as the first-time branch
				// above.
				if(phone.length()<6){
					jiamiphone=phone;
			}else{
					String start = phone.substring(0, 3);
					String endNoCode = phone.substring(phone.length()-2 );
					String nocode=phone.substring(3, phone.length()-2);
					String newnocode="";
					for(int i=0;i<nocode.length();i++){
						newnocode=newnocode+"*";
					}
					jiamiphone=start+newnocode+endNoCode;
				}
			}
		}
		return jiamiphone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	private int type;// 登录的类型

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	private String keepDays;// 连续签到的天数
	private String signIn;// 是否当日签到过
	private String contribution;// 投稿数量

	private String avatar;// 头像地址

	private List<String> signDate;// 签到日期

	public String getKeepDays() {
		// Null or empty becomes "0" and is written back; getIntegral, getGold, getWalletMoney,
		// getDayCredit and getDayPay do the same.
		if (keepDays == null || "".equals(keepDays)) {
			keepDays = "0";
		}
		return keepDays;
	}

	public void setKeepDays(String keepDays) {
		this.keepDays = keepDays;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSignIn() {
		return signIn;
	}

	public void setSignIn(String signIn) {
		this.signIn = signIn;
	}

	public List<String> getSignDate() {
		// The returned list is the field itself, so entries a caller adds to it stay in this
		// object.
		if (signDate == null) {
			signDate = new ArrayList<String>();
		}
		return signDate;
	}

	public void setSignDate(List<String> signDate) {
		this.signDate = signDate;
	}

	public String getContribution() {
		return contribution;
	}

	public void setContribution(String contribution) {
		this.contribution = contribution;
	}

	public String getOriginal() {
		return original;
	}

	public void setOriginal(String original) {
		this.original = original;
	}

	public String getGlamour() {
		return glamour;
	}

	public void setGlamour(String glamour) {
		this.glamour = glamour;
	}

	public String getRespectability() {
		return respectability;
	}

	public void setRespectability(String respectability) {
		this.respectability = respectability;
	}

	private String respectability;// 威望

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMilitaryRank() {

		// The lookup runs only when rank is null or empty and the level field is non-empty; level
		// counts from 1, so "3" reads element 2, and the result is stored so later calls skip the
		// lookup.
		if (("".equals(militaryRank) || militaryRank == null)
				&& !"".equals(level) && level != null) {
			// A non-numeric level is caught and leaves the rank unset; the field is read directly,
			// so getLevel's "0" default does not apply here.
			try {
				militaryRank = Constants.militaryRanks[Integer.valueOf(level) - 1];
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return militaryRank;
	}

	public void setMilitaryRank(String militaryRank) {

		this.militaryRank = militaryRank;
	}

	public String getMilitaryExploit() {
		return militaryExploit;
	}

	public void setMilitaryExploit(String militaryExploit) {
		this.militaryExploit = militaryExploit;
	}

	public String getIntegral() {
		if ("".equals(integral) || integral == null) {
			integral = "0";
		}
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMessage() {
		return message;
	}
	
	/**
	 * Returns the stored message unless it is null or empty, in which case the caller's fallback
	 * is returned and nothing is stored.
	 */
	public String getMessage(String msg){
		if(!TextUtils.isEmpty(message)){
		 return message;
		}else{
		  return msg;
		}
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Created on first getMyTask call when not set, so that getter never returns null.
	 */
	private MyTask myTask;

	public MyTask getMyTask() {
		if (myTask == null) {
			myTask = new MyTask();
		}
		return myTask;
	}

	public void setMyTask(MyTask myTask) {
		this.myTask = myTask;
	}

	private String gold;
	/**
	 * Defaults to "1" here, but getLevel turns a null or empty level into "0", not "1".
	 */
	private String level = "1";
	private String is_upgrade;

	public String getGold() {

		if ("".equals(gold) || gold == null) {
			gold = "0";
		}
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public String getLevel() {
		if ("".equals(level) || level == null) {
			level = "0";
		}
		return level;
	}

	public void setLevel(String level) {

		this.level = level;

	}

	public String getIs_upgrade() {
		return is_upgrade;
	}

	public void setIs_upgrade(String is_upgrade) {
		this.is_upgrade = is_upgrade;
	}

	public String getNickname() {
		return nickname;
	}

	@SuppressLint("NewApi")
	public void setNickname(String nickname) {
		// For a phone-like nickname the characters at indices 3 to 6 become *, e.g. "13812345678"
		// becomes "138****5678"; an exception such as a too-short array is caught and the nickname
		// is kept unmasked.
		if (StringUtils.isPhone(nickname)) {
			try {
				char[] nicknameChar = nickname.toCharArray();
				nicknameChar[3] = "*".charAt(0);
				nicknameChar[4] = "*".charAt(0);
				nicknameChar[5] = "*".charAt(0);
				nicknameChar[6] = "*".charAt(0);
				nickname = new String(nicknameChar);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// Encodes to UTF-8 and decodes back before the value is stored, whether or not it was
			// masked.
			byte[] bytes = nickname.getBytes(Charset.forName("UTF-8"));
			nickname = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		this.nickname = nickname;
	}

	private String walletMoney;

	public String getWalletMoney() {
		if (TextUtils.isEmpty(walletMoney)) {
			walletMoney = "0";
		}
		return walletMoney;
	}

	public void setWalletMoney(String walletMoney) {
		this.walletMoney = walletMoney;
	}

	private String account_binde;

	public String getAccount_binde() {
		return account_binde;
	}

	public void setAccount_binde(String account_binde) {

		this.account_binde = account_binde;
	}
	private String military_time;
	public String getMilitary_time() {
		return military_time;
	}

	public void setMilitary_time(String military_time) {
		this.military_time = military_time;
	}

	private String old_uid;

	public String getOld_uid() {
		return old_uid;
	}

	public void setOld_uid(String old_uid) {
		this.old_uid = old_uid;
	}
	
	private String dayCredit;
	private String dayPay;
	
	
	public String getDayCredit() {
		if (TextUtils.isEmpty(dayCredit)) {
			dayCredit = "0";
		}
		return dayCredit;
	}

	public void setDayCredit(String dayCredit) {
		this.dayCredit = dayCredit;
	}

	public String getDayPay() {
		if (TextUtils.isEmpty(dayPay)) {
			dayPay = "0";
		}
		return dayPay;
	}

	public void setDayPay(String dayPay) {
		this.dayPay = dayPay;
	}

	@Override
	public String toString() {
		// Reads fields directly, so lazy defaults are not applied, and it leaves out isFlush,
		// jiamiphone, walletMoney, account_binde, military_time, old_uid, dayCredit and dayPay.
		return "UserInfo [error=" + error + ", id=" + id + ", militaryRank="
				+ militaryRank + ", militaryExploit=" + militaryExploit
				+ ", integral=" + integral + ", userImg=" + userImg + ", fans="
				+ fans + ", userName=" + userName + ", nickname=" + nickname
				+ ", msg=" + message + ", password=" + password + ", original="
				+ original + ", glamour=" + glamour + ", respectability="
				+ respectability + ", gold=" + gold + ", contribution="
				+ contribution + ", keepDays=" + keepDays + ", signIn="
				+ signIn + ", avatar=" + avatar + ", signDate=" + signDate
				+ ", myTask=" + myTask + ", type=" + type + ", openId="
				+ openId + ", phone=" + phone + ", level=" + level
				+ ", is_upgrade=" + is_upgrade + "]";
	}

	
}
