// Stand-in for ShareSDK (cn.sharesdk), written from its callers in this app.
package cn.sharesdk.framework;

/** 一个分享平台。 */
public abstract class Platform {

	public abstract String getName();

	/** 要分享到某平台的内容。 */
	public static class ShareParams {
		private String text;
		private String imageUrl;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}
}
