package app.bridge;

/** The payload JsonStore makes for a block: the block, a label and the store's JSON text. */
public class AccountRecord implements ResponseWriter {
    private final Block account;
    private final String label;
    private final String json;

    public AccountRecord(Block account, String label, String json) {
        this.account = account;
        this.label = label;
        this.json = json;
    }
}
