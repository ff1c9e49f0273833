// Stand-in for the InMobi ad SDK, an ad service that is not rebuilt here: the status of a failed
// ad request.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {

	private final String message;

	public InMobiAdRequestStatus(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
