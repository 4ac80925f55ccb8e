package app.bridge;

import com.solvavo.libintf.JSLibrary;

// A namespace in KonyApiLibrary's table, with no methods of its own.
public class CryptoLibrary extends JSLibrary {
	@Override
	public String getNameSpace() {
		return KonyApiLibrary.cryptoName;
	}
}
