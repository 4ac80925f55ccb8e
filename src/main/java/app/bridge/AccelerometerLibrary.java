package app.bridge;

import com.solvavo.libintf.JSLibrary;

// A namespace in KonyApiLibrary's table, with no methods of its own.
public class AccelerometerLibrary extends JSLibrary {
	@Override
	public String getNameSpace() {
		return KonyApiLibrary.accelerometerName;
	}
}
