<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- no message to show (MessagePresentationServlet) --%>
<h1>No message</h1>
<p><a href="<c:out value='${empty hiddenexitlink ? "/quemsg/queues" : hiddenexitlink}'/>">Back</a></p>
