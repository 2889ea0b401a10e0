<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- after leaving a message (QueueAccessServlet, MessagePresentationServlet: exitlink) --%>
<h1>Message closed</h1>
<p><a href="<c:out value='${empty exitlink ? "/quemsg/queues" : exitlink}'/>">Continue</a></p>
