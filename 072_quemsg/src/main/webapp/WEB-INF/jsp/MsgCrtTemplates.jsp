<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="dnq" uri="/WEB-INF/dnq.tld" %>
<%-- create a message from a template (MessageCreateServlet: mcstate, mcaction) --%>
<h1>Create a message in <c:out value="${mcstate.queue.ID.toStringID()}"/> from a template</h1>
<p><a href="${dnq:mcLinkViaMessageTypes(mcaction)}">From scratch</a> | <a href="${dnq:mcLinkChangeQueue(mcaction)}">Refresh</a></p>
<table class="msglist"><tr><th>ID</th><th>Type</th><th>Description</th></tr>
<c:forEach var="t" items="${mcstate.templateList}"><tr><td><a href="${dnq:mcLinkSelectTemplate(mcaction, t)}"><c:out value="${t.attribs.formattedID}"/></a></td>
<td><c:out value="${t.messageTypeID.type}"/></td><td><c:out value="${t.attribs.description}"/></td></tr></c:forEach></table>
