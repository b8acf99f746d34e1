// Stand-in for Google Sign-In: the account picker is not drawn; the result intent names the chosen account.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class Auth {
	public static final Api GOOGLE_SIGN_IN_API = new Api();
	public static final SignInApi GoogleSignInApi = new SignInApi();

	public static class SignInApi {
		/** The extra of the picker's result intent that holds the chosen account's id; none means cancelled. */
		public static final String EXTRA_ACCOUNT_ID = "accountId";
		private GoogleSignInAccount account = null;

		public Intent getSignInIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.auth.SIGN_IN");
		}

		public GoogleSignInResult getSignInResultFromIntent(Intent data) {
			String id = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_ID);
			if (id == null) {
				return new GoogleSignInResult(null);
			}
			account = new GoogleSignInAccount(id);
			return new GoogleSignInResult(account);
		}

		/**
		 * Done at once with the last chosen account, if any; the real call may still be pending.
		 */
		public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
			return new OptionalPendingResult<GoogleSignInResult>(new GoogleSignInResult(account));
		}

		public PendingResult<Status> signOut(GoogleApiClient client) {
			account = null;
			return new PendingResult<Status>(new Status());
		}

		/**
		 * Only signs out here; the real call also revokes the app's granted access.
		 */
		public PendingResult<Status> revokeAccess(GoogleApiClient client) {
			return signOut(client);
		}
	}
}
