package com.elroren.xmlpullparser;

/**
 * This paper's feed is the RSS that ABPNewsRssParser reads.
 */
public class HindustanRssParser extends ABPNewsRssParser {
}
