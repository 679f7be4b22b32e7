/*
 * A plain mutable holder of eleven public fields (lists, a label, a logger, a queue and an app
 * context) with no behavior of its own.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;

import expo.modules.kotlin.AppContext;

public final class SessionData {
    public List entries;
    public String label;
    public Logger config;
    public LinkedList queue;
    public SystemHelper meta;
    public List targets;
    public List items;
    public List sources;
    public ConverterType body;
    public AppContext header;
    public List filters;
}
