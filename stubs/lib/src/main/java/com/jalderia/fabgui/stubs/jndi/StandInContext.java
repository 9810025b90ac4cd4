/*
 * Names resolve by splitting on "/", dropping empty parts and walking from target through nested
 * StandInContext entries held in sorted maps; each step locks only that one map, not the whole
 * walk.
 */
package com.jalderia.fabgui.stubs.jndi;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.OperationNotSupportedException;

/**
 * STAND-IN naming context of {@link StandInInitialContextFactory}: a tree of named objects, names
 * separated by "/" ("java:global/app/Bean" is the context "java:global", its sub context "app" and
 * the object "Bean"). Binding a name creates the missing contexts on its way.
 */
public class StandInContext implements Context
{
    /** the tree this context works on; the initial context delegates to the shared root */
    private final StandInContext target;

    private final String path;

    private final Map<String, Object> bindings = new TreeMap<String, Object>();

    StandInContext(String path, StandInContext sharedRoot)
    {
        this.path = path;
        this.target = sharedRoot == null ? this : sharedRoot;
    }

    private static List<String> parts(String name) throws NamingException
    {
        List<String> parts = new ArrayList<String>();
        for (String part : name.split("/"))
        {
            if (!part.isEmpty())
            {
                parts.add(part);
            }
        }
        return parts;
    }

    /** The context holding the last part of the name; creates the missing ones if asked. */
    private StandInContext parent(List<String> parts, boolean create) throws NamingException
    {
        StandInContext context = target;
        for (int i = 0; i < parts.size() - 1; i++)
        {
            synchronized (context.bindings)
            {
                Object next = context.bindings.get(parts.get(i));
                if (next == null && create)
                {
                    next = new StandInContext(context.path + parts.get(i) + "/", null);
                    context.bindings.put(parts.get(i), next);
                }
                if (next == null)
                {
                    throw new NameNotFoundException(String.join("/", parts.subList(0, i + 1)));
                }
                if (!(next instanceof StandInContext))
                {
                    throw new NotContextException(String.join("/", parts.subList(0, i + 1)));
                }
                context = (StandInContext) next;
            }
        }
        return context;
    }

    @Override
    public Object lookup(String name) throws NamingException
    {
        List<String> parts = parts(name);
        if (parts.isEmpty())
        {
            // Gives this same object for an empty name, where the JNDI Context contract asks for a
            // new instance with its own environment.
            return this;
        }
        StandInContext context = parent(parts, false);
        synchronized (context.bindings)
        {
            Object object = context.bindings.get(parts.get(parts.size() - 1));
            if (object == null)
            {
                throw new NameNotFoundException(name);
            }
            return object;
        }
    }

    @Override
    public void bind(String name, Object obj) throws NamingException
    {
        put(name, obj, false);
    }

    @Override
    public void rebind(String name, Object obj) throws NamingException
    {
        put(name, obj, true);
    }

    private void put(String name, Object obj, boolean replace) throws NamingException
    {
        List<String> parts = parts(name);
        if (parts.isEmpty())
        {
            throw new NamingException("empty name");
        }
        StandInContext context = parent(parts, true);
        synchronized (context.bindings)
        {
            String last = parts.get(parts.size() - 1);
            if (!replace && context.bindings.containsKey(last))
            {
                throw new NameAlreadyBoundException(name);
            }
            context.bindings.put(last, obj);
        }
    }

    @Override
    public void unbind(String name) throws NamingException
    {
        List<String> parts = parts(name);
        StandInContext context = parent(parts, false);
        synchronized (context.bindings)
        {
            context.bindings.remove(parts.get(parts.size() - 1));
        }
    }

    @Override
    public void rename(String oldName, String newName) throws NamingException
    {
        Object object = lookup(oldName);
        bind(newName, object);
        unbind(oldName);
    }

    @Override
    public NamingEnumeration<NameClassPair> list(String name) throws NamingException
    {
        List<NameClassPair> pairs = new ArrayList<NameClassPair>();
        for (Binding binding : bindingsOf(name))
        {
            pairs.add(new NameClassPair(binding.getName(), binding.getClassName()));
        }
        return new Enumeration<NameClassPair>(pairs);
    }

    @Override
    public NamingEnumeration<Binding> listBindings(String name) throws NamingException
    {
        return new Enumeration<Binding>(bindingsOf(name));
    }

    private List<Binding> bindingsOf(String name) throws NamingException
    {
        Object object = lookup(name);
        if (!(object instanceof StandInContext))
        {
            throw new NotContextException(name);
        }
        StandInContext context = (StandInContext) object;
        List<Binding> result = new ArrayList<Binding>();
        synchronized (context.bindings)
        {
            for (Map.Entry<String, Object> e : context.bindings.entrySet())
            {
                result.add(new Binding(e.getKey(), e.getValue().getClass().getName(), e.getValue()));
            }
        }
        return result;
    }

    @Override
    public void destroySubcontext(String name) throws NamingException
    {
        // A name bound to a plain object is simply unbound here, and an unbound last part throws
        // NameNotFoundException; the Context contract throws NotContextException for the first and
        // succeeds for the second.
        Object object = lookup(name);
        if (object instanceof StandInContext && !((StandInContext) object).bindings.isEmpty())
        {
            throw new ContextNotEmptyException(name);
        }
        unbind(name);
    }

    @Override
    public Context createSubcontext(String name) throws NamingException
    {
        StandInContext context = new StandInContext(path + name + "/", null);
        bind(name, context);
        return context;
    }

    @Override
    public Object lookupLink(String name) throws NamingException
    {
        return lookup(name);
    }

    @Override
    public NameParser getNameParser(String name)
    {
        return n -> new CompositeName(n);
    }

    @Override
    public String composeName(String name, String prefix)
    {
        return prefix.isEmpty() ? name : prefix + "/" + name;
    }

    @Override
    public String getNameInNamespace()
    {
        return path;
    }

    @Override
    public Object addToEnvironment(String propName, Object propVal)
    {
        // Ignores the property and gives null, where the contract records it and returns its
        // previous value; getEnvironment below likewise always gives an empty table.
        return null;
    }

    @Override
    public Object removeFromEnvironment(String propName)
    {
        return null;
    }

    @Override
    public Hashtable<?, ?> getEnvironment()
    {
        return new Hashtable<Object, Object>();
    }

    @Override
    public void close()
    {
    }

    // the Name forms use the name's text

    @Override
    public Object lookup(Name name) throws NamingException
    {
        return lookup(name.toString());
    }

    @Override
    public void bind(Name name, Object obj) throws NamingException
    {
        bind(name.toString(), obj);
    }

    @Override
    public void rebind(Name name, Object obj) throws NamingException
    {
        rebind(name.toString(), obj);
    }

    @Override
    public void unbind(Name name) throws NamingException
    {
        unbind(name.toString());
    }

    @Override
    public void rename(Name oldName, Name newName) throws NamingException
    {
        rename(oldName.toString(), newName.toString());
    }

    @Override
    public NamingEnumeration<NameClassPair> list(Name name) throws NamingException
    {
        return list(name.toString());
    }

    @Override
    public NamingEnumeration<Binding> listBindings(Name name) throws NamingException
    {
        return listBindings(name.toString());
    }

    @Override
    public void destroySubcontext(Name name) throws NamingException
    {
        destroySubcontext(name.toString());
    }

    @Override
    public Context createSubcontext(Name name) throws NamingException
    {
        return createSubcontext(name.toString());
    }

    @Override
    public Object lookupLink(Name name) throws NamingException
    {
        return lookupLink(name.toString());
    }

    @Override
    public NameParser getNameParser(Name name)
    {
        return getNameParser(name.toString());
    }

    @Override
    public Name composeName(Name name, Name prefix) throws NamingException
    {
        // Always throws, where the contract returns the prefix and name composed into one name.
        throw new OperationNotSupportedException("composeName(Name, Name)");
    }

    private static final class Enumeration<T> implements NamingEnumeration<T>
    {
        private final Iterator<T> items;

        Enumeration(List<T> items)
        {
            this.items = items.iterator();
        }

        @Override
        public T next()
        {
            return items.next();
        }

        @Override
        public boolean hasMore()
        {
            return items.hasNext();
        }

        @Override
        public boolean hasMoreElements()
        {
            return items.hasNext();
        }

        @Override
        public T nextElement()
        {
            return items.next();
        }

        @Override
        public void close()
        {
        }
    }
}
