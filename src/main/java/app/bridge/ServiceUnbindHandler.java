package app.bridge;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ServiceUnbindHandler extends Handler {
	private final String fallbackMethodName;
	private final Context context;
	public ServiceConnection serviceConnection;
	private final String primaryMethodName;
	private final String targetClassName;

	public ServiceUnbindHandler(ServiceConnection conn, String className, String primaryMethod, String fallbackMethod, Context ctx) {
		serviceConnection = conn;
		targetClassName = className;
		primaryMethodName = primaryMethod;
		fallbackMethodName = fallbackMethod;
		context = ctx;
	}

	@Override
	public void handleMessage(Message msg) {
		synchronized (ServiceConstants.lock) {
			if (msg.what != 2) {
				super.handleMessage(msg);
				return;
			}
			String statusValue = ((Bundle) msg.obj).getString(StringDecoder.decodeInterned("",(char)(Xoroshiro128Plus.seedInt() ^ 0x9384e496), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be4)));
			boolean statusMatches = (statusValue != null) && (statusValue.contains(StringDecoder.decode("",(char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4c6), (char)(XorShiftRandom.nextInt() ^ 0xc8e61b58), (char)(Xoroshiro128Plus.seedInt() ^ 0x9384e4e5))));
			// Unbind once no outstanding replies remain
			--ServiceConstants.stateMarker;
			if (ServiceConstants.stateMarker == 0) {
				try {
					context.unbindService(serviceConnection);
				} catch (Throwable ignored) {}
				ServiceConstants.messenger = null;
			}
			try {
				String methodToCall = statusMatches ? primaryMethodName : fallbackMethodName;
				Class<?> clazz = Class.forName(targetClassName);
				clazz.getDeclaredMethod(methodToCall).invoke(null);
			} catch (InvocationTargetException invEx) {
				Throwable cause = invEx.getTargetException();
				Method handlerMethod;
				Object[] args;
				try {
					Class<?> handlerClass = Class.forName(StringDecoder.decodeInterned("",(char)(SplitMix64.nextSeedInt() ^ 0x1f68bef4), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be82)));
					handlerMethod = handlerClass.getMethod(StringDecoder.decodeInterned("",(char)(app.bridge.RingSeedGenerator.warmUpRing() ^ 0x49faf1b5), (char)(SplitMix64.nextSeedInt() ^ 0x1f68be8e)),
						Class.forName(StringDecoder.decode("",(char)(XorShiftRandom.nextInt() ^ 0xc8e61bc4), (char)(XorShiftRandom.nextInt() ^ 0xc8e61bc5), (char)(XorShiftRandom.nextInt() ^ 0xc8e61be2))));
					args = new Object[] { cause };
				} catch (Throwable ignored) {
					throw new IllegalMonitorStateException();
				}
				try {
					handlerMethod.invoke(null, args);
				} catch (InvocationTargetException invEx2) {
					throw sneakyThrow(invEx2.getCause());
				} catch (IllegalAccessException accessEx) {
					throw sneakyThrow(accessEx);
				}
			} catch (Exception ignored) {}
		}
	}

	// Rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
