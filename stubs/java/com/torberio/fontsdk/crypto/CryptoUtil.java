// Stand-in for com.torberio.fontsdk.crypto.CryptoUtil (torberio font SDK). The app only constructs it;
// the work is in DesCipher and AppKeyUtil.
package com.torberio.fontsdk.crypto;

public class CryptoUtil {
}
