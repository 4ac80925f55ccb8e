/*
 * Exception whose message reports the tag size passed in.
 */
package app.bridge

class TagMemorySizeException(tagSize: Int) :
    Exception(String.format("Tag memory size exceeded. Tag size:%d.", tagSize))
