<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- a message is already open in this session (QueueAccessServlet: exitlink) --%>
<h1>Another message is open</h1>
<p>Close the open message first. <a href="/pres/show">Show the open message</a> |
<a href="<c:out value='${empty exitlink ? "/quemsg/queues" : exitlink}'/>">Back</a></p>
