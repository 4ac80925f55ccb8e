package app.bridge

/**
 * Thrown when a record has a type that the NFC API cannot read or write.
 */
class InvalidRecordException : Exception("Unsupported data type")
