/*
 * Signals that a tag cannot be written because it is read-only.
 */
package app.bridge

internal class TagReadOnlyException : Exception("Tag is read only, can not write data to tag.")
