package app.bridge;

import java.util.Hashtable;

/**
 * Where notification categories, actions and their properties are saved (NotificationDatabase).
 */
public interface NotificationStore {
    void saveCategory(Object categoryName, String actions);

    void saveRegister(Object categoryName);

    void saveProperties(Hashtable<String, Object> propertiesReq, Object categoryName);

    void saveAction(Object actionId, Object label, Object image, Double showOnBanner);
}
