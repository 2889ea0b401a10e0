<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- before showing a message (QueueAccessServlet: nextlink, exitlink) --%>
<h1>Message</h1>
<p><c:if test="${not empty nextlink}"><a href="<c:out value='${nextlink}'/>">Continue</a> | </c:if>
<a href="<c:out value='${empty exitlink ? "/quemsg/queues" : exitlink}'/>">Back</a></p>
