package app.bridge

/**
 * One decoded NDEF record: its type code (101 text, 102 URI, 103 MIME media) and its data.
 */
class ParsedRecord(val type: Int, val data: Any?)
