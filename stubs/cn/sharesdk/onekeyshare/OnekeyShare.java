// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), written from its callers in this app.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

/** 一键分享：保存给它的内容；没有接入任何分享平台，show 不分享，并提示用户。 */
public class OnekeyShare {

	private String title, titleUrl, text, imagePath, imageUrl, url, site, siteUrl, address;
	private boolean silent;
	private boolean disableSSO;
	private ShareContentCustomizeCallback customizeCallback;

	public void disableSSOWhenAuthorize() {
		disableSSO = true;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	/**
	 * Unlike ShareSDK's OnekeyShare, which opens a panel of share platforms, this stub ignores
	 * every saved field and the customize callback and only shows a short toast.
	 */
	public void show(Context context) {
		Toast.makeText(context, "暂未接入分享平台，未分享任何内容", Toast.LENGTH_SHORT).show();
	}
}
