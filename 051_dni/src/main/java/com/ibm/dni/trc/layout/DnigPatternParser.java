/*
 * Turns a layout pattern string into an ordered list of converters by reading it one character at
 * a time through a small state machine. parse drives the loop. Literal text and the raw text of
 * the escape sequence being read share one buffer, which is flushed as a literal converter before
 * each new converter and again at the end. selectConverter maps a conversion letter to a
 * converter, applies the width bounds gathered so far, and clears the buffer. All parsing state is
 * held in instance fields that parse resets on each call.
 */
package com.ibm.dni.trc.layout;

import java.util.ArrayList;
import java.util.List;

class DnigPatternParser {
	
    protected static final char ESCAPE_CHAR = '%';
    /**
     * The "%n" escape expands to this platform line separator.
     */
    protected static final String NEW_LINE = System.getProperty("line.separator");
    protected static final int STATE_LITERAL = 0;
    protected static final int STATE_ESCAPE = 1;
    protected static final int STATE_CONVERTER = 2;
    protected static final int STATE_MIN = 3;
    protected static final int STATE_MAX = 4;
    protected static final int STATE_CONVERTER_END = 5;
    protected static final int STATE_PARAM = 6;
    
    /**
     * Parsing position, current state and the pending bounds below are working state, valid only
     * during parse.
     */
    protected String pattern;
    protected int state;
    protected int pos;

    /**
     * Holds plain text, the raw characters of the current escape, or the text between braces,
     * depending on the state.
     */
    protected StringBuffer literal;
    protected int minLength;
    protected int maxLength;
    protected int alignment;
    
    /**
     * Raw list of converters in pattern order, created anew on every call to parse.
     */
    protected List converterList;

    public DnigPatternParser(String pattern) {
        this.pattern = pattern;
    }

    public List parse() {
        converterList = new ArrayList();

        pos = 0;
        state = STATE_LITERAL;
        resetLiteral();

        // Example "%-10.20m": '-' sets alignment 1 and enters STATE_MIN, "10" gives minLength 10,
        // '.' switches to STATE_MAX, "20" gives maxLength 20, and 'm' builds a message converter
        // with bounds (10, 20, 1).
        while (pos < pattern.length()) {
            char ch = pattern.charAt(pos++);
            switch (state) {
	            case STATE_LITERAL:
	                if (ch == ESCAPE_CHAR) {
	                    state = STATE_ESCAPE;
	                } else {
	                    literal.append(ch);
	                }
	                break;
	                
		        case STATE_ESCAPE:
		            // "%%" yields a single '%' and "%n" yields a line separator, and both stay
		            // inside the current literal.
		            if (ch == ESCAPE_CHAR) {
		                literal.append(ch);
                        state = STATE_LITERAL;
		            } else if (ch == 'n') {
		                literal.append(NEW_LINE);
		                state = STATE_LITERAL;
		            } else {
		                // Pending text is flushed first so that it keeps its place ahead of the
		                // converter in the output list.
		                if (literal.length() > 0) {
		                    converterList.add(new DnigLiteralConverter(literal.toString()));
		                    resetLiteral();
		                }
		                
		                // The raw escape text is kept so that it can survive as literal text: for
		                // "%5q", 'q' matches no converter, so "%5q" stays in the buffer and
		                // parsing returns to literal mode.
		                literal.append(ESCAPE_CHAR);
		                literal.append(ch);
		
		                if (ch == '+') {
		                    alignment = 0;
		                    minLength = 0;
		                    state = STATE_MIN;
		                } else if (ch == '-') {
		                    alignment = 1;
		                    minLength = 0;
		                    state = STATE_MIN;
		                } else if (ch >= '0' && ch <= '9') {
		                    minLength = ch - '0';
		                    state = STATE_MIN;
		                } else {
		                    selectConverter(ch);
		                }
		            }
		            break;
		            
		        case STATE_CONVERTER:
		            literal.append(ch);
		            
		            if (ch == '+') {
		                alignment = 0;
		                minLength = 0;
		                state = STATE_MIN;
		            } else if (ch == '-') {
		                alignment = 1;
		                minLength = 0;
		                state = STATE_MIN;
		            } else if (ch >= '0' && ch <= '9') {
		                minLength = ch - '0';
		                state = STATE_MIN;
		            } else {
		                selectConverter(ch);
		            }
		            break;
		            
		        case STATE_MIN:
		            literal.append(ch);
		            if (ch == '.') {
		                // A '.' with no digits after it, as in "%5.m", leaves maxLength at 0
		                // rather than Integer.MAX_VALUE.
		                maxLength = 0;
		                state = STATE_MAX;
		            } else if (ch >= '0' && ch <= '9') {
		                minLength = minLength * 10 + (ch - '0');
		            } else {
		                selectConverter(ch);
		            }
		            break;
		            
		        case STATE_MAX:
		            literal.append(ch);
		            if (ch >= '0' && ch <= '9') {
		                maxLength = maxLength * 10 + (ch - '0');
		            } else {
		            	selectConverter(ch);
		            }
		            break;
		            
		        // Reached only after a converter was added. '{' opens its parameter text, '%'
		        // starts the next escape at once, and any other character begins a new literal.
		        case STATE_CONVERTER_END:
		            if (ch == '{') {
		                state = STATE_PARAM;
		            } else if (ch == ESCAPE_CHAR) {
		                state = STATE_ESCAPE;
		            } else {
		            	literal.append(ch);
		                state = STATE_LITERAL;
		            }
		            break;
				    
		        case STATE_PARAM:
		            // The last list entry is the converter just added, because the buffer was
		            // cleared and nothing else is flushed while braces are being read.
		            if (ch == '}') {
		                DnigPatternConverter converter = (DnigPatternConverter)converterList.get(converterList.size() - 1);
		                converter.setParams(literal.toString());
		                resetLiteral();
		                state = STATE_LITERAL;
		            } else {
		            	literal.append(ch);
		            }
		            break;
            }
        }

        // Also catches unfinished input: "%d{abc" with no closing brace gives a date converter
        // followed by a literal "abc".
        if (literal.length() > 0) {
            converterList.add(new DnigLiteralConverter(literal.toString()));
        }
        
        return converterList;
    }

    protected void resetLiteral() {
    	// An empty buffer is reused; the bounds are always reset
    	if ((literal == null) || (literal.length() > 0)) {
    		literal = new StringBuffer();
    	}
        minLength = 0;
        // Integer.MAX_VALUE is the maximum width used unless a '.' followed by digits sets
        // another.
        maxLength = Integer.MAX_VALUE;
        alignment = 0;
    }
    
    /**
     * Returns null for an unknown letter. The escape text then stays in the buffer, and the state
     * returns to literal so that later plain text joins it.
     */
    protected DnigPatternConverter selectConverter(char ch) {
    	DnigPatternConverter converter = null;
    	
        switch (ch) {
	        case 'd':
	            converter = new DnigDatePatternConverter();
	            break;
	            
	        case 'L':
	            converter = new DnigClassnamePatternConverter(DnigClassnamePatternConverter.TYPE_ALL_AVAILABLE);
	            break;
	            
	        case 'l':
	            converter = new DnigClassnamePatternConverter(DnigClassnamePatternConverter.TYPE_SOURCE_CLASS_METHOD_NAME);
	            break;
	            
	        case 'M':
	            converter = new DnigClassnamePatternConverter(DnigClassnamePatternConverter.TYPE_SOURCE_METHOD_NAME);
	            break;
	            
            case 'm':
                converter = new DnigBasicPatternConverter(DnigBasicPatternConverter.TYPE_MESSAGE);
                break;
                
	        case 'C':
	            converter = new DnigClassnamePatternConverter(DnigClassnamePatternConverter.TYPE_SOURCE_CLASS_NAME);
	            break;
	            
	        case 'c':
	            converter = new DnigClassnamePatternConverter(DnigClassnamePatternConverter.TYPE_LOGGER_NAME);
	            break;
	            
	        case 'p':
	            converter = new DnigBasicPatternConverter(DnigBasicPatternConverter.TYPE_LEVEL);
	            break;
	            
	        case 's':
	            converter = new DnigBasicPatternConverter(DnigBasicPatternConverter.TYPE_SEQUENCE_NUMBER);
	            break;
	            
	        case 't':
	            converter = new DnigBasicPatternConverter(DnigBasicPatternConverter.TYPE_THREAD);
	            break;
        }

        if (converter != null) {
        	// Takes the bounds parsed since the '%', then resetLiteral restores the defaults for
        	// the next escape.
        	converter.setBounds(minLength, maxLength, alignment);
        	converterList.add(converter);
            state = STATE_CONVERTER_END;
            resetLiteral();
        } else {
            state = STATE_LITERAL;
        }
        
        return converter;
    }

}
