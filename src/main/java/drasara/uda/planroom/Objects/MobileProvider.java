/*
 * Pairs a provider value with the text shown for it; the constructor's first argument becomes the
 * provider and its second the display name.
 */
package drasara.uda.planroom.Objects;

public class MobileProvider {

	private String mProvider;
	private String mDisplayName;

	public MobileProvider(String number, String text) {
		mProvider = number;
		mDisplayName = text;
	}

	public String getProvider() {
		return mProvider;
	}

	public void setProvider(String provider) {
		mProvider = provider;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public void setDisplayName(String displayName) {
		mDisplayName = displayName;
	}
}
