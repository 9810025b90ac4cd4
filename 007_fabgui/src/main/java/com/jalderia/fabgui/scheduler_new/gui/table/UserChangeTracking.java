/*
 * Invocation handler behind CUserChangeElement.userChange(). A dynamic proxy over the element's
 * directly implemented interfaces forwards each call to the element, setting its user-change flag
 * to true just before the call and false right after. Setters called through it therefore record
 * user changes.
 */
package com.jalderia.fabgui.scheduler_new.gui.table;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class UserChangeTracking implements InvocationHandler {
    
    private final CUserChangeElement userChangeElement;

    public UserChangeTracking(CUserChangeElement userChangeElement) {
        this.userChangeElement = userChangeElement;
    }
    
    static IUserChange newInstance(CUserChangeElement userChangeElement) {
        
        ClassLoader classLoader = userChangeElement.getClass().getClassLoader();
        Class<?>[] interfaces = userChangeElement.getClass().getInterfaces();
        
        return  (IUserChange) Proxy.newProxyInstance(classLoader, interfaces, new UserChangeTracking(userChangeElement));
    }
    
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        
        try {            
            userChangeElement.setUserChange(true);
            // Exceptions thrown by the target are unwrapped and rethrown unchanged. Reflection
            // failures become a RuntimeException that carries only the message.
            final Object result = method.invoke(userChangeElement, args);
            userChangeElement.setUserChange(false);
            return result;
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        } catch (Exception e) {
            throw new RuntimeException("unexpected invocation exception: " + e.getMessage());
        }                
    }    
}
