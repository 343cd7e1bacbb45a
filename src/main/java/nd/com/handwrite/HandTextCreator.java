/*
 * Parcelable creator that rebuilds each ChatWriteHandText through its parcel constructor and
 * creates typed arrays for parcel lists.
 */
package nd.com.handwrite;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

class HandTextCreator implements Parcelable.Creator<ChatWriteHandText> {

	HandTextCreator() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public ChatWriteHandText createFromParcel(Parcel source) {
		return new ChatWriteHandText(source);
	}

	@Override
	public ChatWriteHandText[] newArray(int size) {
		return new ChatWriteHandText[size];
	}
}
