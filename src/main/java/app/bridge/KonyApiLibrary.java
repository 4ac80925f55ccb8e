/*
 * Keeps a table of the library names that scripts can use and gives each name a KonyApiLibrary
 * proxy that builds its real Library only when it is first needed. getLibraryTable builds the
 * table of names and proxies once, and debug builds add a second group of names. The first use of
 * a proxy through getLibrary, directly or through configureInstance, createInstance or execute,
 * calls createLibrary. createLibrary turns the interned name into a concrete library and stores it
 * in the volatile library field. The other getters read that field directly, so they need one of
 * those calls to have run first.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * Each instance holds one library name and passes every JSLibrary call on to the Library built for
 * that name.
 */
public class KonyApiLibrary extends JSLibrary {
	/**
	 * Tag given to the logger for both the debug length message and the message for a failed
	 * creation.
	 */
	private static final String apiLibraryTag = "KonyAPILibrary";

	/**
	 * These name constants are string literals, so the JVM interns them. The == checks in
	 * createLibrary against the interned libraryName hold only while these public, non-final
	 * fields keep their literal values.
	 */
	public static String konyName = "kony";
	public static String uiName = "ui";
	public static String langName = "lang";
	public static String forceTouchName = "forcetouch";
	public static String formDataName = "FormData";
	public static String automationInJsContextName = "AutomationInJSContext";
	public static String keychainName = "keychain";

	public static String automationName = "automation";

	public static String storeName = "store";

	/**
	 * Built on first demand by getLibraryTable and reused after that. Each key is a library name
	 * and each value is a KonyApiLibrary proxy for that name.
	 */
	private static Hashtable<String, Object> libraryTable;
	/**
	 * Null until getLibrary first builds it, and still null afterwards if createLibrary returned
	 * null. It is volatile so that the unlocked check in getLibrary sees a fully constructed
	 * object published by another thread.
	 */
	public volatile Library library;
	/**
	 * Always the interned copy of the constructor argument, which is what lets createLibrary
	 * compare it by identity.
	 */
	public String libraryName;

	public static String domParserName = "DOMParser";
	public static String canvasName = "Canvas";
	public static String domDocumentName = "DOMDocument";
	public static String browserName = "browser";

	// browser APIs
	public static String browserLibName = "Browser";
	public static String browserSettingsName = "BrowserSettings";

	public static String mlCameraName = "MLCamera";

	// Camera service
	public static String cameraName = "camera";
	public static String cameraKey = "camera";
	public static String cameraTypeName = "Camera";

	public static String formName = "Form";

	//Media service
	public static String mediaName = "media";
	public static String imageTypeName = "Image";
	public static String recordName = "Record";
	public static String imageName = "image";

	public static String image2Name = "Image2";


	public static String netName = "net";
	public static String metricsServiceName = "MetricsService";
	public static String wearableName = "wearable";
	public static String filterAltName = "Filter";

	public static String themeName = "theme";
	public static String pickerViewName = "PickerView";
	public static String pickerViewKey = "pickerview";
	public static String cordovaBrowserName = "CordovaBrowser";

	// File service
	public static String fileName = "File";
	public static String fileListName = "FileList";
	public static String cryptoName = "crypto";
	public static String boxName = "box";
	public static String dsName = "ds";

	// local notifications service
	public static String localNotificationsName = "localnotifications";
	public static String textBoxName = "textbox";
	public static String textBox2Name = "TextBox2";
	public static String filterName = "filter";
	public static String flexContainerName = "FlexContainer";
	public static String flexContainerKey = "flexcontainer";
	public static String nativeContainerName = "NativeContainer";
	public static String applicationName = "application";
	public static String animationTransformName = "AnimationTransform";
	public static String segmentedUiName = "SegmentedUI";

	public static String segmentedUiKey = "segmentedui";
	public static String arRendererName = "ARRenderer";
	public static String contactName = "contact";
	public static String notificationSettingsName = "notificationsettings";
	public static String globalName = "Global";
	public static String deviceName = "device";
	public static String mapName = "map";
	public static String mapKey = "map";

	public static String checkboxGroupName = "checkboxgroup";
	public static String sliderName = "slider";
	public static String tabPaneName = "TabPane";
	public static String tabPaneKey = "tabpane";
	public static String hybridName = "hybrid";
	public static String toastName = "Toast";
	public static String listBoxName = "listbox";
	public static String gestureName = "gesture";
	public static String alertName = "alert";
	public static String collectionViewName = "CollectionView";

	public static String imageClassifierName = "ImageClassifier";
	public static String textAreaName = "textarea";
	public static String radioButtonGroupName = "radiobuttongroup";
	public static String gmsName = "gms";
	public static String switchName = "switch";

	public static String playbackName = "playback";

	// data grid
	public static String dataGridName = "DataGrid";
	public static String dataGridKey = "datagrid";
	public static String flexScrollContainerName = "flexscrollcontainer";
	public static String safetyNetName = "safetynet";

	public static String locationName = "location";

	// nfc constants
	private static String nfcName = "nfc";
	private static String JSNFCTagName = "JSNFCTag";

	public static String paymentName = "payment";

	public static String buttonName = "button";
	public static String bottomSheetName = "BottomSheet";

	public static String widgetName = "widget";

	public static String mapTypeName = "Map";
	public static String appMenuName = "appmenu";

	public static String modulesName = "modules";
	public static String pageObjectModelName = "pageObjectModel";
	public static String localAuthenticationName = "localAuthentication";

	public static String calendarKey = "calendar";

	public static String reactNativeName = "reactNative";
	public static String servicesName = "Services";
	public static String httpRequestName = "HttpRequest";
	public static String mediaAltName = "Media";
	public static String calendarName = "Calendar";
	public static String fileSystemName = "FileSystem";
	public static String rawBytesName = "RawBytes";
	public static String ioName = "io";
	public static String phoneName = "phone";
	public static String segmentedUi2Name = "SegmentedUI2";
	public static String richTextName = "richtext";
	public static String workerName = "worker";
	public static String globalLibName = "global";
	public static String timerName = "timer";
	public static String dbName = "db";
	public static String mvcName = "mvc";
	public static String osName = "os";
	public static String accelerometerName = "accelerometer";
	public static String i18nName = "i18n";
	public static String pushName = "push";
	public static String widgetLibName = "Widget";
	public static String uploadName = "Upload";
	public static String webSocketName = "webSocket";

	/**
	 * createLibrary depends on the interning done here. A null name throws NullPointerException
	 * from intern.
	 */
	public KonyApiLibrary(String name) {
		this.libraryName = name.intern();
	}

	/**
	 * The first call builds the table and also sets KonyJavaScriptVM.librariesLength. Every later
	 * call returns that same instance without rebuilding it.
	 */
	public static Hashtable<String, Object> getLibraryTable() {
		if (libraryTable == null) {
			libraryTable = buildLibraryTable();
		}

		return libraryTable;
	}

	/**
	 * Only builds lightweight proxies and creates no Library here. Each real library is put off
	 * until its own proxy's getLibrary runs.
	 */
	private static Hashtable<String, Object> buildLibraryTable() {
		ArrayList libraryNames = new ArrayList();
		// This base list holds 82 names, and each of them has a matching branch in the first group
		// of createLibrary.
		libraryNames.addAll(Arrays.asList(konyName, applicationName, formName, locationName, i18nName, storeName,
				netName, themeName, widgetLibName, globalLibName, cryptoName, dbName, osName, phoneName, pushName,
				timerName, browserLibName, mapTypeName, segmentedUi2Name, calendarName, segmentedUiName, uiName,
				accelerometerName, cameraName, pickerViewName, tabPaneName, hybridName, dataGridName, contactName,
				dsName, httpRequestName, formDataName, cameraTypeName, fileSystemName, fileName, fileListName,
				rawBytesName, modulesName, workerName, flexContainerName, animationTransformName, langName,
				servicesName, metricsServiceName, notificationSettingsName, localNotificationsName, textBox2Name,
				imageName, imageTypeName, filterName, filterAltName, mapName, nativeContainerName,
				localAuthenticationName, ioName, cordovaBrowserName, domParserName, domDocumentName, uploadName,
				mvcName, toastName, mediaName, mediaAltName, recordName, collectionViewName, forceTouchName,
				wearableName, bottomSheetName, paymentName, keychainName, automationInJsContextName,
				browserSettingsName, image2Name, reactNativeName, canvasName, imageClassifierName, mlCameraName,
				arRendererName, safetyNetName, gmsName, nfcName, JSNFCTagName));
		// Equals the count of the base list above. It is set before the debug names are appended,
		// so it counts only the base names.
		KonyJavaScriptVM.librariesLength = 82;

		// The logged length is always the base count of 82. The 30 debug names are appended after
		// that, so a debug table has entries for up to 112 names.
		if (KonyMain.DEBUG) {
			KonyApplication.getKonyLoggerInstance().log(0, apiLibraryTag,
					"api libs length: " + KonyJavaScriptVM.librariesLength);
			libraryNames.addAll(Arrays.asList(automationName, globalName, deviceName, widgetName, segmentedUiKey,
					alertName, appMenuName, checkboxGroupName, radioButtonGroupName, listBoxName, pickerViewKey,
					sliderName, switchName, dataGridKey, calendarKey, tabPaneKey, buttonName, textBoxName,
					textAreaName, flexContainerKey, flexScrollContainerName, gestureName, browserName, mapKey,
					richTextName, boxName, playbackName, cameraKey, webSocketName, pageObjectModelName));
		}

		// Raw Hashtable whose keys are the name strings and whose values are proxies built from
		// those same strings. A name that appears twice in the list replaces its earlier entry
		// with a new proxy.
		Hashtable table = new Hashtable();

		for (int i = 0; i < libraryNames.size(); ++i) {
			// The cast is needed because the list is raw. Hashtable rejects null keys, so a name
			// field set to null would make this put throw NullPointerException.
			table.put(libraryNames.get(i), new KonyApiLibrary((String) libraryNames.get(i)));
		}

		return table;
	}

	/**
	 * Goes through getLibrary so the library is created on demand. A null from createLibrary, or a
	 * library that is not a JSLibrary, makes this call throw.
	 */
	public void configureInstance(Object instance) {
		((JSLibrary) this.getLibrary()).configureInstance(instance);
	}

	public Object createInstance(Object[] args) {
		// Creation on first use happens here as well, so a script that only constructs instances
		// still triggers createLibrary.
		return ((JSLibrary) this.getLibrary()).createInstance(args);
	}

	/**
	 * Works like the one-argument form and passes the handle on unchanged.
	 */
	public Object createInstance(Object[] args, long handle) {
		return ((JSLibrary) this.getLibrary()).createInstance(args, handle);
	}

	public Object[] execute(String method, Object[] args) {
		// Passes the interned form of method, so the delegate gets the canonical String for that
		// text. A null method throws NullPointerException before anything is passed on.
		return this.getLibrary().execute(method.intern(), args);
	}

	public Library[] getClasses() {
		// Reads the field directly instead of calling getLibrary, so it throws
		// NullPointerException unless an earlier call has already created the library.
		return ((JSLibrary) this.library).getClasses();
	}

	public String[] getMethods() {
		// Has the same precondition as getClasses: library must already be set.
		return this.library.getMethods();
	}

	public String getNameSpace() {
		// Also reads the field without creating the library first.
		return this.library.getNameSpace();
	}

	public String[] getProperties() {
		// Needs library to be set already and to be a JSLibrary, or the cast fails.
		return ((JSLibrary) this.library).getProperties();
	}

	// Names are interned in the constructor, so identity comparison is used
	public Library createLibrary() {
		// Branches are tried in order and the first identity match wins. Base names are checked
		// before the debug-only group, so a debug name with the same text as a base name would
		// never reach its debug branch.
		if (this.libraryName == konyName) {
			return new KonyNamespaceLibrary();
		} else if (this.libraryName == applicationName) {
			return new ApplicationLibrary();
		} else if (this.libraryName == formName) {
			return new FormLibrary();
		} else if (this.libraryName == locationName) {
			return new LocationLibrary();
		} else if (this.libraryName == i18nName) {
			// Some constructors take KonyMain.getAppContext(). Because creation waits for the
			// first getLibrary, the context is read at that moment and not when the table is
			// built.
			return new I18nLibrary(KonyMain.getAppContext());
		} else if (this.libraryName == storeName) {
			return new StoreLibrary();
		} else if (this.libraryName == netName) {
			return new NetLibrary(KonyMain.getAppContext());
		} else if (this.libraryName == themeName) {
			return new ThemeLibrary();
		} else if (this.libraryName == widgetLibName) {
			return new WidgetTypeLibrary();
		} else if (this.libraryName == globalLibName) {
			return new GlobalLibrary();
		} else if (this.libraryName == cryptoName) {
			return new CryptoLibrary();
		} else if (this.libraryName == dbName) {
			return new DbLibrary();
		} else if (this.libraryName == osName) {
			return new OsLibrary();
		} else if (this.libraryName == phoneName) {
			return new PhoneLibrary();
		} else if (this.libraryName == pushName) {
			return new PushLibrary();
		} else if (this.libraryName == timerName) {
			return new TimerLibrary();
		} else if (this.libraryName == browserLibName) {
			return new BrowserTypeLibrary();
		} else if (this.libraryName == mapTypeName) {
			return new MapTypeLibrary();
		} else if (this.libraryName == segmentedUi2Name) {
			return new SegmentedUI2Library();
		} else if (this.libraryName == calendarName) {
			return new CalendarTypeLibrary();
		} else if (this.libraryName == segmentedUiName) {
			return new SegmentedUITypeLibrary();
		} else if (this.libraryName == uiName) {
			return new UiLibrary();
		} else if (this.libraryName == accelerometerName) {
			return new AccelerometerLibrary();
		} else if (this.libraryName == cameraName) {
			return new CameraLibrary();
		} else if (this.libraryName == pickerViewName) {
			return new PickerViewTypeLibrary();
		} else if (this.libraryName == tabPaneName) {
			return new TabPaneTypeLibrary();
		} else if (this.libraryName == hybridName) {
			return new HybridLibrary();
		} else if (this.libraryName == dataGridName) {
			return new DataGridTypeLibrary();
		} else if (this.libraryName == contactName) {
			return new ContactLibrary(KonyMain.getAppContext());
		} else if (this.libraryName == dsName) {
			return new DsLibrary(KonyMain.getAppContext());
		} else if (this.libraryName == httpRequestName) {
			return new HttpRequestLibrary();
		} else if (this.libraryName == formDataName) {
			return new FormDataLibrary();
		} else if (this.libraryName == cameraTypeName) {
			return new CameraTypeLibrary();
		} else if (this.libraryName == fileSystemName) {
			return new FileSystemLibrary();
		} else if (this.libraryName == fileName) {
			return new FileTypeLibrary();
		} else if (this.libraryName == fileListName) {
			return new FileListLibrary();
		} else if (this.libraryName == rawBytesName) {
			return new RawBytesLibrary();
		} else if (this.libraryName == modulesName) {
			return new ModulesLibrary();
		} else if (this.libraryName == workerName) {
			return new WorkerLibrary();
		} else if (this.libraryName == flexContainerName) {
			return new FlexContainerTypeLibrary();
		} else if (this.libraryName == animationTransformName) {
			return new AnimationTransformLibrary();
		} else if (this.libraryName == langName) {
			return new LangLibrary();
		} else if (this.libraryName == servicesName) {
			return new ServicesLibrary();
		} else if (this.libraryName == metricsServiceName) {
			return new MetricsServiceLibrary();
		} else if (this.libraryName == notificationSettingsName) {
			return new NotificationSettingsLibrary();
		} else if (this.libraryName == localNotificationsName) {
			return new LocalNotificationsLibrary();
		} else if (this.libraryName == textBox2Name) {
			return new TextBox2Library();
		} else if (this.libraryName == imageName) {
			return new ImageLibrary();
		} else if (this.libraryName == imageTypeName) {
			return new ImageTypeLibrary();
		} else if (this.libraryName == filterName) {
			return new FilterLibrary();
		} else if (this.libraryName == filterAltName) {
			return new FilterTypeLibrary();
		} else if (this.libraryName == mapName) {
			return new MapLibrary();
		} else if (this.libraryName == nativeContainerName) {
			return new NativeContainerLibrary();
		} else if (this.libraryName == localAuthenticationName) {
			return new LocalAuthenticationLibrary();
		} else if (this.libraryName == ioName) {
			return new IoLibrary();
		} else if (this.libraryName == cordovaBrowserName) {
			return new CordovaBrowserLibrary();
		} else if (this.libraryName == domParserName) {
			return new DomParserLibrary();
		} else if (this.libraryName == domDocumentName) {
			return new DomDocumentLibrary();
		} else if (this.libraryName == uploadName) {
			return new UploadLibrary();
		} else if (this.libraryName == mvcName) {
			return new MvcLibrary();
		} else if (this.libraryName == toastName) {
			return new ToastLibrary();
		} else if (this.libraryName == mediaName) {
			return new MediaLibrary();
		} else if (this.libraryName == mediaAltName) {
			return new MediaTypeLibrary();
		} else if (this.libraryName == recordName) {
			return new RecordLibrary();
		} else if (this.libraryName == collectionViewName) {
			return new CollectionViewLibrary();
		} else if (this.libraryName == forceTouchName) {
			return new ForceTouchLibrary();
		} else if (this.libraryName == wearableName) {
			return new WearableLibrary();
		} else if (this.libraryName == bottomSheetName) {
			return new BottomSheetLibrary();
		} else if (this.libraryName == paymentName) {
			return new PaymentLibrary();
		} else if (this.libraryName == keychainName) {
			return new KeychainLibrary();
		} else if (this.libraryName == automationInJsContextName) {
			return new AutomationInJSContextLibrary();
		} else if (this.libraryName == browserSettingsName) {
			return new BrowserSettingsLibrary();
		} else if (this.libraryName == image2Name) {
			return new Image2Library();
		} else if (this.libraryName == reactNativeName) {
			return new ReactNativeLibrary();
		} else if (this.libraryName == canvasName) {
			return new CanvasLibrary();
		} else if (this.libraryName == imageClassifierName) {
			return new ImageClassifierLibrary();
		} else if (this.libraryName == mlCameraName) {
			return new MLCameraLibrary();
		} else if (this.libraryName == arRendererName) {
			return new ARRendererLibrary();
		} else if (this.libraryName == safetyNetName) {
			return new SafetyNetLibrary();
		} else if (this.libraryName == gmsName) {
			return new GmsLibrary();
		} else if (this.libraryName.equals(nfcName)) {
			return new NfcLibrary();
		} else if (this.libraryName.equals(JSNFCTagName)) {
			return new NfcTagLibrary();
		}

		// Widget libraries are only registered in debug builds
		if (KonyMain.DEBUG) {
			// Reached only when no base name matched. In a non-debug build this whole group is
			// skipped and control falls through to the failure log.
			if (this.libraryName == automationName) {
				return new AutomationLibrary();
			} else if (this.libraryName == globalName) {
				return new GlobalTypeLibrary();
			} else if (this.libraryName == deviceName) {
				return new DeviceLibrary();
			} else if (this.libraryName == widgetName) {
				return new WidgetLibrary();
			} else if (this.libraryName == segmentedUiKey) {
				return new SegmentedUILibrary();
			} else if (this.libraryName == alertName) {
				return new AlertLibrary();
			} else if (this.libraryName == appMenuName) {
				return new AppMenuLibrary();
			} else if (this.libraryName == checkboxGroupName) {
				return new CheckBoxGroupLibrary();
			} else if (this.libraryName == radioButtonGroupName) {
				return new RadioButtonGroupLibrary();
			} else if (this.libraryName == listBoxName) {
				return new ListBoxLibrary();
			} else if (this.libraryName == pickerViewKey) {
				return new PickerViewLibrary();
			} else if (this.libraryName == sliderName) {
				return new SliderLibrary();
			} else if (this.libraryName == switchName) {
				return new SwitchLibrary();
			} else if (this.libraryName == dataGridKey) {
				return new DataGridLibrary();
			} else if (this.libraryName == calendarKey) {
				return new CalendarLibrary();
			} else if (this.libraryName == tabPaneKey) {
				return new TabPaneLibrary();
			} else if (this.libraryName == buttonName) {
				return new ButtonLibrary();
			} else if (this.libraryName == textBoxName) {
				return new TextBoxLibrary();
			} else if (this.libraryName == textAreaName) {
				return new TextAreaLibrary();
			} else if (this.libraryName == flexContainerKey) {
				return new FlexContainerLibrary();
			} else if (this.libraryName == flexScrollContainerName) {
				return new FlexScrollContainerLibrary();
			} else if (this.libraryName == gestureName) {
				return new GestureLibrary();
			} else if (this.libraryName == browserName) {
				return new BrowserLibrary();
			} else if (this.libraryName == mapKey) {
				return new MapWidgetLibrary();
			} else if (this.libraryName == richTextName) {
				return new RichTextLibrary();
			} else if (this.libraryName == boxName) {
				return new BoxLibrary();
			} else if (this.libraryName == playbackName) {
				return new PlaybackLibrary();
			} else if (this.libraryName == cameraKey) {
				return new CameraWidgetLibrary();
			} else if (this.libraryName == webSocketName) {
				return new WebSocketLibrary();
			} else if (this.libraryName == pageObjectModelName) {
				return new PageObjectModelLibrary();
			}
		}

		// Logs at level 1 and returns null for any name without a branch, including the debug
		// names when DEBUG is off.
		KonyApplication.getKonyLoggerInstance().log(1, apiLibraryTag,
				"Initializing " + this.libraryName + " library failed");
		return null;
	}

	/**
	 * Creation checks library twice. The first check skips locking once the library exists. The
	 * second check, made while holding this proxy's monitor, stops two threads from both calling
	 * createLibrary for the same name.
	 */
	public Library getLibrary() {
		if (this.library == null) {
			synchronized (this) {
				if (this.library == null) {
					// If createLibrary returns null the field stays null. Every later call then
					// takes the lock, tries again and logs the failure again.
					this.library = this.createLibrary();
				}
			}
		}

		// Returns whatever createLibrary produced, which is null for an unrecognised name, so
		// callers that cast or dereference it depend on a known name.
		return this.library;
	}
}
