package com.elroren.xmlpullparser;

/**
 * Holds no members.
 */
public class AmarUjalaRSSParser {

}
