/*
 * Serializable holder for the splash-page advert settings that arrive nested as
 * SplashRespone.pageJump. Every field is kept as a String, including the flag-like and
 * numeric-looking ones, so callers must parse or compare the text themselves. Nothing here
 * validates or converts a value. A new instance has every field null until the setters fill it.
 */
package com.mitebex.pedometer.module;

import java.io.Serializable;

public class SplashADPageEntity implements Serializable {

	/**
	 * This is plain text, and the class sets no allowed values for it, so any check on it has to
	 * be made by the caller.
	 */
	private String isShowAd;
	private String picUrl;
	private String ynCountdown;
	private String buttonBackground;
	private String buttonPic;
	private String ynJumpButton;
	private String showmoreLinkvalue;
	private String buttonType;
	/**
	 * It is stored as a String rather than a number, so a caller has to parse it and handle a
	 * value that is missing or not numeric.
	 */
	private String residenceTime;
	private String buttonText;
	/**
	 * It is text like the others, so turning it into a usable size is the caller's job, and a null
	 * must be allowed for.
	 */
	private String buttonTextSize;
	private String buttonColor;

	public SplashADPageEntity() {
		super();
	}

	public String getIsShowAd() {
		return isShowAd;
	}

	public void setIsShowAd(String isShowAd) {
		this.isShowAd = isShowAd;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getYnCountdown() {
		return ynCountdown;
	}

	public void setYnCountdown(String ynCountdown) {
		this.ynCountdown = ynCountdown;
	}

	public String getButtonBackground() {
		return buttonBackground;
	}

	public void setButtonBackground(String buttonBackground) {
		this.buttonBackground = buttonBackground;
	}

	public String getButtonPic() {
		return buttonPic;
	}

	public void setButtonPic(String buttonPic) {
		this.buttonPic = buttonPic;
	}

	public String getYnJumpButton() {
		return ynJumpButton;
	}

	public void setYnJumpButton(String ynJumpButton) {
		this.ynJumpButton = ynJumpButton;
	}

	public String getShowmoreLinkvalue() {
		return showmoreLinkvalue;
	}

	public void setShowmoreLinkvalue(String showmoreLinkvalue) {
		this.showmoreLinkvalue = showmoreLinkvalue;
	}

	public String getButtonType() {
		return buttonType;
	}

	public void setButtonType(String buttonType) {
		this.buttonType = buttonType;
	}

	public String getResidenceTime() {
		return residenceTime;
	}

	public void setResidenceTime(String residenceTime) {
		this.residenceTime = residenceTime;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public String getButtonTextSize() {
		return buttonTextSize;
	}

	public void setButtonTextSize(String buttonTextSize) {
		this.buttonTextSize = buttonTextSize;
	}

	public String getButtonColor() {
		return buttonColor;
	}

	public void setButtonColor(String buttonColor) {
		this.buttonColor = buttonColor;
	}

	/**
	 * Lists all twelve fields in declaration order. Java string concatenation turns an unset field
	 * into the quoted text null rather than throwing.
	 */
	@Override
	public String toString() {
		return "SplashADPageEntity{" +
				"isShowAd='" + isShowAd + '\'' +
				", picUrl='" + picUrl + '\'' +
				", ynCountdown='" + ynCountdown + '\'' +
				", buttonBackground='" + buttonBackground + '\'' +
				", buttonPic='" + buttonPic + '\'' +
				", ynJumpButton='" + ynJumpButton + '\'' +
				", showmoreLinkvalue='" + showmoreLinkvalue + '\'' +
				", buttonType='" + buttonType + '\'' +
				", residenceTime='" + residenceTime + '\'' +
				", buttonText='" + buttonText + '\'' +
				", buttonTextSize='" + buttonTextSize + '\'' +
				", buttonColor='" + buttonColor + '\'' +
				'}';
	}
}
